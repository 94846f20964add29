/*
 * Shared base for the URL checkers. It tracks a numeric state and forwards each result to a single
 * DetectorListener unless the task has been canceled. Content that QrUtils classifies as 1 is
 * answered locally as safe for both check types, without any network request. Subclasses set type
 * and the provider strings, call tryLocalCheck at the start of detect(), and call markStarted()
 * after sending their requests.
 */
package com.zl.safeqrcode.detector;

import android.util.Log;

import com.zl.safeqrcode.result.QrUtils;

public abstract class BaseDetector {
	
	private int state;

	protected DetectorListener observer;
	
	protected int type;
	
	protected String providerName;
	
	protected String providerInfo;
	
	protected String announcement;
	
	protected String phishAnnouncement;
	
	protected String malwareAnnouncement;
	
	private volatile boolean canceled;
	
	protected void markStarted() {
		state = 1;
	}
	
	protected void notifyResult(int type, int status, int code, String msg) {
		// Status 0 gives state 3, status 1 gives state 2, and any other status gives state 4. The
		// state is updated even when the result is then dropped because the task was canceled or
		// has no observer.
		switch (status) {
		case 0:
			state = 3; break;
		case 1:
			state = 2; break;
		default:
			state = 4; break;
		}
		if (canceled) {
			/* 如果任务已取消则不反馈网络结果 */
			Log.d("BaseDetector", "notifyResult canceled");
			return;
		}
		if (observer == null) {
			Log.d("BaseDetector", "notifyResult but observer is null");
			return;
		}
		observer.onResult(type, status, code, msg, this);
	}
	
	protected void setObserver(DetectorListener l) {
		observer = l;
	}
	
	public void setCanceled(boolean b) {
		canceled = b;
	}
	
	protected boolean tryLocalCheck(String query, DetectorListener l) {
		setObserver(l);
		if (QrUtils.classifyContent(query) == 1) {
			/* 本地处理强制指定安全 */
			notifyResult(1, 0, 1, null);
			notifyResult(2, 0, 1, null);
			/* 本地检测已处理 */
			return true;
		}
		/* 本地检测未处理 */
		return false;
	}
	
	public abstract int detect(String query, DetectorListener l);
	
	public int getType() {
		return type;
	}
	
	public int getState() {
		return state;
	}
}
