/*
 * Surface view that shows the camera preview. Once the surface exists, it binds the camera to it.
 * On every surface change, it restarts the preview rotated 90 degrees, with the frame callback set
 * and a first autofocus request. After releaseCamera, both callbacks leave the camera alone.
 */
package com.zl.safeqrcode;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements
		SurfaceHolder.Callback {
	private SurfaceHolder surfaceHolder;
	private Camera camera;
	private Camera.PreviewCallback previewCallback;
	private Camera.AutoFocusCallback autoFocusCallback;
	
	public CameraPreview(Context context, Camera c, Camera.PreviewCallback pcb, Camera.AutoFocusCallback afcb) {
		super(context);
		camera = c;
		previewCallback = pcb;
		autoFocusCallback = afcb;
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
    public void releaseCamera() {  
    	// Only drops the reference; the camera itself is not released here.
    	camera = null;  
    }

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if(camera != null) {
				camera.setPreviewDisplay(holder);
			}
		} catch (IOException e) {
			Log.d("CameraPreview", "Error setting camera preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if(camera == null) {
			return;
		}
		if (surfaceHolder.getSurface() == null){
			return;
		}
		try {
			// Stopping may throw if no preview was running yet; that is ignored so the restart
			// below still happens.
			camera.stopPreview();
		} catch (Exception e) {
		}
		try {
			camera.setDisplayOrientation(90);
            
			camera.setPreviewDisplay(surfaceHolder);
			camera.setPreviewCallback(previewCallback);
			camera.startPreview();
			camera.autoFocus(autoFocusCallback);
		} catch (Exception e) {
			Log.d("CameraPreview", "Error starting camera preview: "
					+ e.getMessage());
		}

	}
}
