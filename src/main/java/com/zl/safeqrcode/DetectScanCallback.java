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
	public void onResult(int result1, int result2, int type,
			String url,
			BaseDetector detector) {
		// -2: request failed; 2: malware detector
		if (result2 == -2 &&
				detector.getType() == 2) {
			// A failed malware request restarts the check instead of showing a result.
			activity.restartSecurityCheck();
			Log.d("DetectActivity", "google request failure.");
		} else {
	        ResultUpdater updater = new ResultUpdater(activity, result1, result2, type, url, detector);
			activity.handler.postDelayed(updater, 0);
		}
	}
}
