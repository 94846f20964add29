/*
 * Raw comparator that sorts Camera.Size objects by area, largest first; compare casts both
 * arguments, so other element types throw ClassCastException.
 */
package com.zl.safeqrcode;

import android.hardware.Camera;

import java.util.Comparator;

class CameraSizeComparator implements Comparator {
    final CameraConfigManager configManager;
	CameraSizeComparator(CameraConfigManager configManager) {
	    this.configManager = configManager;
	}
	
	// Orders sizes by area, largest first.
	public int compareSizes(Camera.Size size1, Camera.Size size2) {
		// Example: 1920x1080 (2073600) sorts before 1280x720 (921600), while 640x480 and 480x640
		// tie at 0.
		int s1 = size1.height * size1.width;
		int s2 = size2.height * size2.width;
		if (s2 < s1) {
			return -1;
		} else if (s2 > s1) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		Camera.Size size1 = (Camera.Size) lhs;
		Camera.Size size2 = (Camera.Size) rhs;
		return compareSizes(size1, size2);
	}
}
