/*
 * On click, runs the scanned symbol's own action with the detect activity as context.
 */
package com.zl.safeqrcode;

import android.view.View;

class DetectClickListener implements View.OnClickListener {
    final DetectActivity activity;
	DetectClickListener(DetectActivity activity) {
	    this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.symbol.showAction(activity);
	}
}
