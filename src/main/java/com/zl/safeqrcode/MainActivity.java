/*
 * Camera scanning screen. onCreate sets the layout, finds the preview and crop views, configures a
 * ZBar ImageScanner and wires the record and about buttons. On each onResume the preview starts:
 * if there is no camera it opens one through CameraManager and puts a new CameraPreview in the
 * frame, with the preview and autofocus callbacks; otherwise it restarts the existing preview.
 * onPause only stops the preview, while onStop closes and nulls the camera so the next resume
 * reopens it. updateCropRect scales the on-screen crop box into camera coordinates.
 */
package com.zl.safeqrcode;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.io.IOException;

import net.sourceforge.zbar.ImageScanner;

public class MainActivity extends android.support.v7.a.f
{
  private RelativeLayout cropContainer;
  private RelativeLayout cropView;
  private FrameLayout previewFrame;
  private CameraManager cameraController;
  Camera camera;
  private CameraPreview previewView;
  /**
   * Stays null until updateCropRect has run.
   */
  Rect cropRect = null;
  ImageScanner imageScanner;
  Handler handler;
  /**
   * The callbacks are created once per activity and handed to each new CameraPreview.
   */
  Runnable autoFocusRunnable = new AutoFocusRunnable(this);
  Camera.PreviewCallback previewCallback = new ScanPreviewCallback(this);
  Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);

  private void findViews()
  {
    this.previewFrame = ((FrameLayout)findViewById(R.id.capture_preview));
    this.cropContainer = ((RelativeLayout)findViewById(R.id.capture_container));
    this.cropView = ((RelativeLayout)findViewById(R.id.capture_crop_view));
  }

  private void startCameraPreview()
  {
    handler = new Handler();
    if (this.camera == null)
    {
      this.cameraController = new CameraManager(this);
      try
      {
        // An IOException here is only printed; the code still calls getCamera() and builds the
        // preview.
        this.cameraController.open();
      }
      catch (IOException ioException)
      {
        ioException.printStackTrace();
      }
      this.camera = this.cameraController.getCamera();
      this.previewView = new CameraPreview(this, this.camera, this.previewCallback, this.autoFocusCallback);
      // Clears the frame so that after a reopen it holds just the new preview.
      this.previewFrame.removeAllViews();
      this.previewFrame.addView(this.previewView);
    }
    else
    {
      // onPause keeps the camera and only stops its preview, so this path simply restarts it.
      this.camera.startPreview();
    }
  }

  // Maps the on-screen crop view into camera preview coordinates
  final void updateCropRect()
  {
    // Width takes the resolution's y and height its x, matching the portrait lock set in onCreate.
    int cameraWidth = this.cameraController.getCameraResolution().y;
    int cameraHeight = this.cameraController.getCameraResolution().x;
    Log.d("ActionBarActivity", "cameraWidth " + cameraWidth + " cameraHeight " + cameraHeight);

    int[] location = new int[2];
    this.cropView.getLocationInWindow(location);
    int cropLeft = location[0];
    // Window coordinates include the action bar, so its height is subtracted before scaling.
    int cropTop = location[1] - getActionBarHeight();
    Log.d("ActionBarActivity", "getLocationInWindow cropLeft " + cropLeft + " cropTop " + location[1] + "-" + getActionBarHeight() + "=" + cropTop);
    int cropWidth = this.cropView.getWidth();
    int cropHeight = this.cropView.getHeight();
    Log.d("ActionBarActivity", "cropWidth " + cropWidth + " cropHeight " + cropHeight);
    int containerWidth = this.cropContainer.getWidth();
    int containerHeight = this.cropContainer.getHeight();
    // Call only after layout, since a zero container size makes this division throw
    // ArithmeticException; for example, a 720x1280 camera, a 1080x1920 container and a 540x540
    // crop at (270, 480) give Rect(180, 320, 540, 680).
    int left = cropLeft * cameraWidth / containerWidth;
    int top = cropTop * cameraHeight / containerHeight;
    int width = cameraWidth * cropWidth / containerWidth;
    int height = cameraHeight * cropHeight / containerHeight;
    this.cropRect = new Rect(left, top, width + left, height + top);
  }

  private int getActionBarHeight()
  {
    return f().b();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mainactivity);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    findViews();
    this.imageScanner = new ImageScanner();
    this.imageScanner.setConfig(0, 256, 3);
    this.imageScanner.setConfig(0, 257, 3);

    f().a(new ColorDrawable(Color.parseColor("#57a720")));

    ((Button)findViewById(R.id.ma_scanrecord_bt)).setOnClickListener(new OpenRecordListListener(this));


    ((Button)findViewById(R.id.ma_about_bt)).setOnClickListener(new OpenAboutListener(this));

  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // The camera is null until the first onResume opens it and after onStop.
    if (this.camera != null)
      this.camera.stopPreview();
    com.a.a.g.a(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    startCameraPreview();
    com.a.a.g.b(this);
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    if (this.camera != null)
    {
      // The preview callback is detached before the camera is closed, and nulling camera makes the
      // next onResume take the open path.
      this.camera.setPreviewCallback(null);
      this.cameraController.close();
      this.camera = null;
      this.previewView.releaseCamera();
    }
  }

  static
  {
    // Loads the native iconv library once, when the class is loaded.
    System.loadLibrary("iconv");
  }

}
