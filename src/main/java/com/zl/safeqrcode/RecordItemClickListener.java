/*
 * Tapping a record stores it as the selected record and opens the detect screen with that record
 * passed as the Symbol extra; a position past the end passes null.
 */
package com.zl.safeqrcode;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zl.safeqrcode.result.QrResult;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final ScanRecordListActivity activity;
	RecordItemClickListener(ScanRecordListActivity activity) {
	    this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, android.view.View view,
			int position, long id) {
		activity.selectedRecord = (QrResult) activity.adapter.getItem(position);
		Intent intent = new Intent (activity, DetectActivity.class);
		intent.putExtra("Symbol", activity.selectedRecord);
		activity.startActivity(intent);
	}
}
