/*
 * Click handler that opens the scan record list screen from the main activity, with no extras in
 * the intent.
 */
package com.zl.safeqrcode;

import android.content.Intent;
import android.view.View;

class OpenRecordListListener implements View.OnClickListener {
    final MainActivity activity;
	OpenRecordListListener(MainActivity activity) {
	    this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ScanRecordListActivity.class);
		activity.startActivity(intent);
	}
}
