package com.zl.safeqrcode;

import android.hardware.Camera;

/**
 * Schedules the next autofocus one second after each focus attempt, whether it succeeded or not.
 */
class AutoFocusListener implements Camera.AutoFocusCallback {
    final MainActivity activity;
	AutoFocusListener(MainActivity activity) {
	    this.activity = activity;
	}
	
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		activity.handler.postDelayed(activity.autoFocusRunnable, 1000);
	}
}
