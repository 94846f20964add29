/*
 * Scans each preview frame for codes inside the activity's crop rectangle. On a hit, it stops the
 * preview and the frame callback, then opens a screen for the first symbol with content. Types 64
 * and 128 are saved and go to the detect screen; other types go to the other-code screen.
 */
package com.zl.safeqrcode;

import android.content.Intent;
import android.hardware.Camera;
import android.util.Log;

import com.zl.safeqrcode.result.QrResult;

import java.util.Iterator;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.Symbol;

class ScanPreviewCallback implements Camera.PreviewCallback {
    final MainActivity activity;
	ScanPreviewCallback(MainActivity activity) {
	    this.activity = activity;
	}
	
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size size = parameters.getPreviewSize();
		activity.updateCropRect();
		// Y800 tells the scanner to read the frame as 8-bit greyscale at the preview size.
		Image barcode = new Image(size.width, size.height, "Y800");
		barcode.setData(data);
		barcode.setCrop(activity.cropRect.top, activity.cropRect.left,
				activity.cropRect.height(), activity.cropRect.width());
		int result = activity.imageScanner.scanImage(barcode);
        if(result == 0) {
        	return;
        }
        	
    	// Stopping before iterating means a frame whose symbols are all empty still ends scanning,
    	// with no screen opened.
    	activity.camera.setPreviewCallback(null);
		activity.camera.stopPreview();
		Iterator<Symbol> syms = activity.imageScanner.getResults().iterator();
		while (syms.hasNext()) {
			Symbol sym = syms.next();
			QrResult barcodeResult = new QrResult(sym);
			if (barcodeResult.hasContent()) {
				Intent intent ;
				if (barcodeResult.getType() == 128
						|| barcodeResult.getType() == 64) {
					barcodeResult.save(activity.getApplicationContext());
					intent = new Intent(activity, DetectActivity.class);
				} else {
					intent = new Intent(activity, OtherCodeActivity.class);
				}
				intent.putExtra("Symbol", barcodeResult);
				activity.startActivity(intent);
				break;
			} else {
				Log.d("ActionBarActivity",
						"Get data " + sym.getData() + " type " + sym.getType());
			}
		}
	}
}
