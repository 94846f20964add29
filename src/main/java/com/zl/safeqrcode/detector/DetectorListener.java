/*
 * Callback through which a detector reports each result for a check type, passing itself as task.
 */
package com.zl.safeqrcode.detector;

public interface DetectorListener {

	void onResult(int type, int status, int code, String msg, BaseDetector task);
}
