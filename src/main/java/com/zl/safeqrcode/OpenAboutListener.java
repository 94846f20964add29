/*
 * Click handler that opens the about screen as a new activity, started from the main activity with
 * no extras.
 */
package com.zl.safeqrcode;

import android.content.Intent;
import android.view.View;

class OpenAboutListener implements View.OnClickListener {
    final MainActivity activity;
	OpenAboutListener(MainActivity activity) {
	    this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivity(intent);
	}
}
