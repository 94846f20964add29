/*
 * For a Chinese-language locale, restarts the security check when the current checker is of type 2
 * and its state is still 1 or lower; any other locale, checker type or state, or no checker at
 * all, leaves the check running.
 */
package com.zl.safeqrcode;

import android.util.Log;

import java.util.Locale;

public class LocaleCheckRunnable implements Runnable {
	final DetectActivity activity;
	
	public LocaleCheckRunnable(DetectActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void run() {
		Locale locale = activity.getResources().getConfiguration().locale;  
		String language = locale.getLanguage();  
		Log.d("DetectActivity", "Locale language " + language);
		if (language.equals(Locale.CHINESE.getLanguage())) {
			if (activity.securityChecker != null &&
					activity.securityChecker.getType() == 2) {
				int state = activity.securityChecker.getState();
				if (state <= 1) {
					//restart malware check.
					activity.restartSecurityCheck();
				}
			}
		}
	}
};
