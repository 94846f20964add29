/*
 * Opens the default camera once and lets the config manager read its parameters a single time. It
 * then applies the desired settings. If the camera rejects them, it restores the saved original
 * parameters and adds safe-mode settings. open may be called again at any time, and close releases
 * the camera so that the next open reopens it.
 */
package com.zl.safeqrcode;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;

public final class CameraManager {
	private static final String TAG = CameraManager.class.getSimpleName();
	private final CameraConfigManager configManager;
	private Camera camera;
	/**
	 * Set on the first open and never cleared, so initFromCameraParameters runs only once, even
	 * after close and a later open.
	 */
	private boolean initialized;

	public CameraManager(Context context) {
		this.configManager = new CameraConfigManager(context);
	}

	public synchronized void open() throws IOException {
		Camera theCamera = camera;
		if (theCamera == null) {
			theCamera = Camera.open();
			if (theCamera == null) {
				throw new IOException();
			}
			camera = theCamera;
		}
		if (!initialized) {
			initialized = true;
			configManager.initFromCameraParameters(theCamera);
		}
		Camera.Parameters parameters = theCamera.getParameters();
		// The flattened string is the only snapshot of the camera's state before configuration,
		// and it is used to restore that state if setting parameters throws.
		String parametersFlattened = parameters == null ? null : parameters
				.flatten(); // Save these, temporarily
		try {
			configManager.setDesiredParameters(theCamera, false);
		} catch (RuntimeException re) {
			Log.w(TAG,
					"Camera rejected parameters. Setting only minimal safe-mode parameters");
			Log.i(TAG, "Resetting to saved camera params: "
					+ parametersFlattened);
			// Reset:
			if (parametersFlattened != null) {
				parameters = theCamera.getParameters();
				parameters.unflatten(parametersFlattened);
				try {
					theCamera.setParameters(parameters);
					configManager.setDesiredParameters(theCamera, true);
				} catch (RuntimeException re2) {
					// Well, darn. Give up
					Log.w(TAG,
							"Camera rejected even safe-mode parameters! No configuration");
				}
			}
		}
	}
	
	public Camera getCamera() {
		return camera;
	}

	public synchronized void close() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public Point getCameraResolution() {
		return configManager.getCameraResolution();
	}
}
