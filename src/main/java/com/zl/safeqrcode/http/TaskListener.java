/*
 * Callback receiving an HttpRequest after each received chunk and on completion.
 */
package com.zl.safeqrcode.http;

public interface TaskListener {
	void onTaskChanged(HttpRequest task);
}
