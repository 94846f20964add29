/*
 * Maps each Jinshan response to a result for its own request's check type. Type 1 is the /phish/
 * request, and any other type is reported as type 2.
 */
package com.zl.safeqrcode.detector;

import android.util.Log;

import com.zl.safeqrcode.http.HttpRequest;
import com.zl.safeqrcode.http.TaskListener;

import org.json.JSONException;
import org.json.JSONObject;

class JinshanResultListener implements TaskListener {

	final JinshanDetector detector;
	
	/**
	 * @param detector the detector
	 */
	JinshanResultListener(JinshanDetector detector) {
		this.detector = detector;
	}
	
	@Override
	public void onTaskChanged(HttpRequest task) {
		/* 未识别的结果按4反馈 */
		int code = 4;
		int type = task.getCheckType();
		
		// Failure and progress are reported only for this task's type, whereas the Google listener
		// reports both types from one request.
		if (task.getState() == 3) {
			Log.d("JinshanDetector", "Trans error");
			/*
			 * 网络通信失败了将不再重传任何东西，直接认为失败。
			 */
			switch(type) {
			case 1:detector.notifyResult(1, -2, 4, null);
				break;
			default:
				detector.notifyResult(2, -2, 4, null);
			}
		} else if (task.getState() == 1) {
			Log.d("JinshanDetector", "Trans on going");
			switch(type) {
			case 1: detector.notifyResult(1, 1, 
                    task.getData().length, String.valueOf(task.getContentLength()));
            	break;
			default:
				detector.notifyResult(2, 1, 
						task.getData().length, String.valueOf(task.getContentLength()));
			}
		} else {
			try {
				// A null body becomes empty text, which JSONObject rejects with a JSONException,
				// ending in status -3, code 4.
				JSONObject json = new JSONObject(task.getData() == null ? "" : new String(task.getData()));
				if (json.getInt("success") == 0) {
					/* 反馈了错误信息，检测没成功 */
					int errno = json.getInt("errno");
					String msg = json.getString("msg");
					Log.d("JinshanDetector", "Check get error msg " + msg + " error = " + errno);
					switch(type) {
					case 1:
						detector.notifyResult(1, -3, 4, msg);
						break;
					default:
						detector.notifyResult(2, -3, 4, msg);
					}					
				} else {
					switch(type) {
					case 1:
						// phish values 0, 1 and 2 map to codes 1, 2 and 3; for example, phish 1
						// gives code 2. Any other value keeps code 4.
						switch (json.getInt("phish")) {
						case 0:
							code = 1;
							break;
						case 1:
							code = 2;
							break;
						case 2:
							code = 3;
							break;
						default:
							break;
						}
						detector.notifyResult(1, 0, code, null);
						break;
					case 2:
						// down_type 2 maps to code 1 and down_type 3 to code 2; any other value,
						// such as 1, keeps code 4.
						switch (json.getInt("down_type")) {
						case 2:
							code = 1;
							break;
						case 3:
							code = 2;
							break;
						default:
							break;
						}
						detector.notifyResult(2, 0, code, null);
						break;
					default:
						detector.notifyResult(2, -3, 4, null);
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A missing key or an unparsable body counts as status -3, code 4 for this task's
				// type.
				detector.notifyResult(type == 1 ? 1 : 2, -3, 4, null);
			}
		}
	}

}
