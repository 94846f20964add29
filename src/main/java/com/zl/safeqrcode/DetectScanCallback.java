package com.zl.safeqrcode;

import android.util.Log;

import com.zl.safeqrcode.detector.BaseDetector;
import com.zl.safeqrcode.detector.DetectorListener;

/**
 * Detector results are posted to activity.handler with zero delay, so ResultUpdater changes views
 * from the handler.
 */
class DetectScanCallback implements DetectorListener {
    final DetectActivity activity;
	DetectScanCallback(DetectActivity activity) {
	    this.activity = activity;
	}
	@Override
	public void onResult(int type, int status, int code,
			String msg,
			BaseDetector detector) {
		// -2: request failed; detector type 2: the Google detector
		if (status == -2 &&
				detector.getType() == 2) {
			// A failed Google request restarts the check with Kingsoft instead of showing a result.
			activity.restartSecurityCheck();
			Log.d("DetectActivity", "google request failure.");
		} else {
	        ResultUpdater updater = new ResultUpdater(activity, type, status, code, msg, detector);
			activity.handler.postDelayed(updater, 0);
		}
	}
}
