package com.zl.safeqrcode.detector;

import android.content.Context;

public class DetectorFactory {
	
	public static BaseDetector create(int chanel, Context context) {
		BaseDetector detector = null;
		switch (chanel) {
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
