/*
 * Tests MainActivity, which each test instance builds and sets up anew. scan paints a barcode into
 * a white NV21 frame of the camera's preview size and hands it straight to previewCallback. It
 * returns whatever activity that started, or null. The other tests check the camera setup, the
 * preview-size choice, where a scanned code is routed, and the two buttons.
 */
package com.zl.safeqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.zl.safeqrcode.db.ScanRecordDao;
import com.zl.safeqrcode.result.QrResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private Intent scanInCropView(BarcodeFormat format, String text) throws Exception {
		activity.updateCropRect();
		// The square's side is the crop rectangle's shorter side, so the whole code lies inside
		// it.
		return scan(format, text, activity.cropRect.top, activity.cropRect.left,
				Math.min(activity.cropRect.width(), activity.cropRect.height()));
	}

	// Delivers an NV21 frame of the camera's preview size holding the code, size pixels square,
	// at (x, y); the camera sees the portrait screen sideways, so the crop view's top is the x.
	private Intent scan(BarcodeFormat format, String text, int x, int y, int size) throws Exception {
		BitMatrix code = new MultiFormatWriter().encode(text, format, size, size);
		Camera.Size preview = activity.camera.getParameters().getPreviewSize();
		// NV21 holds a full-size luminance plane followed by chroma at half that size; for
		// example, 320x240 gives 76800 + 38400 = 115200 bytes.
		byte[] frame = new byte[preview.width * preview.height * 3 / 2];
		// Every byte starts at 255, so the luminance plane is white and only the code's dark
		// modules are set to 0.
		Arrays.fill(frame, (byte) 255);
		for (int i = 0; i < size; i++)
			for (int j = 0; j < size; j++)
				if (code.get(i, j))
					frame[(y + j) * preview.width + x + i] = 0;
		activity.previewCallback.onPreviewFrame(frame, activity.camera);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensCameraIntoPreviewFrameAndKeepsFocusing() {
		FrameLayout frame = (FrameLayout) activity.findViewById(R.id.capture_preview);
		assertTrue(frame.getChildAt(0) instanceof CameraPreview);
		assertTrue(activity.camera != null);
		// After a finished focus, one second of main-looper time must bring a new focus request,
		// which shows that focusing repeats on a delay.
		activity.autoFocusCallback.onAutoFocus(true, activity.camera);
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertTrue(shadowOf(activity.camera).hasRequestedAutoFocus());
	}

	@Test
	public void choosesLargestPreviewSizeThatFitsScreen() {
		Camera camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		// The list is reset first, so only the three sizes added next are offered.
		shadowOf(parameters).initSupportedPreviewSizes();
		shadowOf(parameters).addSupportedPreviewSize(176, 144);
		shadowOf(parameters).addSupportedPreviewSize(1920, 1080);
		shadowOf(parameters).addSupportedPreviewSize(320, 240);
		camera.setParameters(parameters);
		CameraConfigManager manager = new CameraConfigManager(activity);
		manager.initFromCameraParameters(camera);
		manager.setDesiredParameters(camera, false);
		// 320x240 is the largest of the three that fits the test screen: 1920x1080 does not fit,
		// and 176x144 is smaller.
		assertEquals(320, camera.getParameters().getPreviewSize().width);
		assertEquals(240, manager.getCameraResolution().y);
		camera.release();
	}

	@Test
	public void qrCodeIsSavedAndChecked() throws Exception {
		Intent intent = scanInCropView(BarcodeFormat.QR_CODE, "http://example.com/a?b=1");
		assertEquals(DetectActivity.class.getName(), intent.getComponent().getClassName());
		QrResult result = (QrResult) intent.getSerializableExtra("Symbol");
		assertEquals("http://example.com/a?b=1", result.getContent());
		ArrayList records = ScanRecordDao.getInstance(activity).queryRecords(2, 0, 0);
		// The record saved on scanning has the same id as the result passed to DetectActivity, so
		// the check updates that row.
		assertEquals(result.getId(), ((QrResult) records.get(0)).getId());
		assertEquals("http://example.com/a?b=1", ((QrResult) records.get(0)).getContent());
	}

	@Test
	public void codeOutsideCropViewIsNotRead() throws Exception {
		activity.updateCropRect();
		// The code fills (0,0) up to the crop rectangle's top along the frame's width, so it ends
		// where the crop area begins; nothing is read, and no activity starts.
		assertNull(scan(BarcodeFormat.QR_CODE, "http://example.com/", 0, 0, activity.cropRect.top));
	}

	@Test
	public void otherCodeShowsItsContent() throws Exception {
		// A non-QR format goes to OtherCodeActivity, which is then built from that same intent to
		// show the decoded text.
		Intent intent = scanInCropView(BarcodeFormat.EAN_13, "5901234123457");
		assertEquals(OtherCodeActivity.class.getName(), intent.getComponent().getClassName());
		OtherCodeActivity other = Robolectric.buildActivity(OtherCodeActivity.class, intent).setup().get();
		assertEquals("5901234123457",
				((TextView) other.findViewById(R.id.qc_othercodedata_tv)).getText().toString());
	}

	@Test
	public void buttonsOpenHistoryAndAbout() {
		activity.findViewById(R.id.ma_scanrecord_bt).performClick();
		assertEquals(ScanRecordListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.ma_about_bt).performClick();
		assertEquals(AboutActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
