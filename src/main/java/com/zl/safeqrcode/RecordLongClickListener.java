/*
 * Long-pressing a record selects it and shows a two-item menu built from the gobrowser and
 * deleterecord strings; the choice goes to the activity's dialog click listener.
 */
package com.zl.safeqrcode;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.zl.safeqrcode.result.QrResult;

class RecordLongClickListener implements AdapterView.OnItemLongClickListener {
	final ScanRecordListActivity activity;
	RecordLongClickListener(ScanRecordListActivity activity) {
	    this.activity = activity;
	}
	@Override
	public boolean onItemLongClick(AdapterView parent, android.view.View view,
			int position, long id) {
		// If the position is past the adapter's end, the selection becomes null and no menu opens,
		// yet the press is still consumed.
		activity.selectedRecord = (QrResult) activity.adapter.getItem(position);
		if (activity.selectedRecord != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.morechoices).setItems(
					new String[] {
							activity.getApplicationContext().getResources()
									.getString(R.string.gobrowser),
							activity.getApplicationContext().getResources()
									.getString(R.string.deleterecord), }, activity.dialogClickListener);
			builder.create().show();
		}
		// Returning true consumes the long press, so the list delivers no item click on release.
		return true;
	}
}
