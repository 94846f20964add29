/*
 * Starts another autofocus pass on the activity's camera, and skips it once the camera is null.
 */
package com.zl.safeqrcode;

class AutoFocusRunnable implements Runnable {
	final MainActivity activity;
	AutoFocusRunnable(MainActivity activity) {
	    this.activity = activity;
	}
	@Override
	public void run() {
		if(activity.camera != null) {
			activity.camera.autoFocus(activity.autoFocusCallback);
		}
	}
};
