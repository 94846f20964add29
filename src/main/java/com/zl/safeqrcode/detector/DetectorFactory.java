/*
 * Maps a channel number to a detector: 2 gives GoogleDetector, while 1 or any other value gives
 * JinshanDetector, so create never returns null.
 */
package com.zl.safeqrcode.detector;

import android.content.Context;

public class DetectorFactory {
	
	public static BaseDetector create(int channel, Context context) {
		BaseDetector detector = null;
		switch (channel) {
		case 2:
			detector = new GoogleDetector(context);
			break;
		case 1:
			detector = new JinshanDetector(context);
			break;
		default:
			detector = new JinshanDetector(context);
		}
		return detector;
	}
}
