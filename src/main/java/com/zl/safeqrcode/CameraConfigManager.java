/*
 * Chooses the camera preview size and keeps it for the rest of the app. initFromCameraParameters
 * reads the supported sizes and the screen, then stores its choice in cameraResolution;
 * setDesiredParameters writes that choice back to the camera, and getCameraResolution hands it
 * out. initFromCameraParameters must run first, because both later calls read cameraResolution,
 * which is null until then.
 */
package com.zl.safeqrcode;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the camera's preview size: the largest it supports that fits the screen, which the
 * camera's landscape frames fill sideways in portrait.
 */
final class CameraConfigManager {
	private final Context context;
	private Point cameraResolution;

	CameraConfigManager(Context context) {
		this.context = context;
	}

	/**
	 * When the camera lists no supported sizes, or an empty list, the camera's current preview
	 * size becomes the resolution.
	 */
	void initFromCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size size = parameters.getPreviewSize();
		List<Camera.Size> supported = parameters.getSupportedPreviewSizes();
		if (supported != null && !supported.isEmpty()) {
			Point screen = new Point();
			((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getSize(screen);
			// A size's width is matched against the longer screen side and its height against the
			// shorter side, whatever the screen's orientation. Example: sizes 1920x1080, 320x240
			// and 176x144 on a screen whose long side is under 1920 but at least 320, and whose
			// short side is at least 240; the loop skips 1920x1080 and stops on 320x240.
			int longSide = Math.max(screen.x, screen.y);
			int shortSide = Math.min(screen.x, screen.y);
			// Sorting a copy leaves the list from getSupportedPreviewSizes in its own order.
			List<Camera.Size> sizes = new ArrayList<Camera.Size>(supported);
			Collections.sort(sizes, new CameraSizeComparator(this));
			// Largest first; when none fits, the smallest.
			size = sizes.get(sizes.size() - 1);
			for (Camera.Size candidate : sizes) {
				if (candidate.width <= longSide && candidate.height <= shortSide) {
					size = candidate;
					break;
				}
			}
		}
		cameraResolution = new Point(size.width, size.height);
	}

	// Only the preview size is set, which safe mode keeps too.
	void setDesiredParameters(Camera camera, boolean safeMode) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		camera.setParameters(parameters);
	}

	Point getCameraResolution() {
		return cameraResolution;
	}
}
