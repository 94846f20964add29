/*
 * Turns each state change of the Google lookup request into two results, one for check type 1 and
 * one for check type 2, since a single response covers both.
 */
package com.zl.safeqrcode.detector;

import android.util.Log;

import com.zl.safeqrcode.http.HttpRequest;
import com.zl.safeqrcode.http.TaskListener;
import com.zl.safeqrcode.result.QrUtils;

import java.io.UnsupportedEncodingException;

class GoogleResultListener implements TaskListener {
	
	final GoogleDetector detector;
	
	/**
	 * @param detector the detector
	 */
	GoogleResultListener(GoogleDetector detector) {
		this.detector = detector;
	}
	
	@Override
	public void onTaskChanged(HttpRequest task) {
		Log.d("GoogleDetector", "get detected result ");
		// State 3 reports status -2, code 4 for both types. State 1 is progress: it sends status
		// 1, with the bytes received so far as code and the content length as the message.
		if (task.getState() == 3) {
			Log.d("GoogleDetector", "Trans error");
			/*
			 * 网络通信失败了将不再重传任何东西，直接认为失败。
			 */
			detector.notifyResult(1, -2, 4, null);
			detector.notifyResult(2, -2, 4, null);
		} else if (task.getState() == 1) {
			Log.d("GoogleDetector", "Trans ongoing");
			detector.notifyResult(1, 1, 
					task.getData().length, String.valueOf(task.getContentLength()));
			detector.notifyResult(2, 1, 
					task.getData().length, String.valueOf(task.getContentLength()));
		} else {
			try {
				String r = null;
				if (task.getData() != null) {
					r = new String(task.getData(), "UTF-8");
				}
				// A 200 with a non-empty body gives code 2 for type 1 when the body contains
				// "phishing" and code 2 for type 2 when it contains "malware"; otherwise the code
				// is 1. For example, the body "malware" yields type 1 code 1 and type 2 code 2. An
				// empty 200 or an unlisted response code gives status -3, code 4.
				switch (task.getResponseCode()) {
				case 200:
					/* 返回200代表有服务器有返回数据。还要检测内容是否为空 */
					if (QrUtils.isNotEmpty(r)) {
						if (r.contains("phishing")) {
							detector.notifyResult(1, 0, 2, null);
						} else {
							detector.notifyResult(1, 0, 1, null);
						}
						if (r.contains("malware")) {
							detector.notifyResult(2, 0, 2, null);
						} else {
							detector.notifyResult(2, 0, 1, null);
						}
					} else {
						detector.notifyResult(1, -3, 4, null);
						detector.notifyResult(2, -3, 4, null);
					}
					break;
				case 204:
					/* 返回204表示没有记录，视为安全 */
					detector.notifyResult(1, 0, 1, null);
					detector.notifyResult(2, 0, 1, null);
					break;
				default:
					detector.notifyResult(1, -3, 4, null);
					detector.notifyResult(2, -3, 4, null);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				Log.d("GoogleDetector", "Parse response error");
			}
		} 
	}

}
