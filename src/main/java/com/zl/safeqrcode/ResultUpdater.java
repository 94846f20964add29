/*
 * Applies one detector result to the detect screen when run. A finished result is added to the
 * symbol, saved, and then shown in the phishing (type 1) or malware (type 2) views. Once every
 * check on the symbol has finished, the rotate animation is cancelled, and the icon, button colour
 * and label switch to the overall verdict. The detector argument is not kept.
 */
package com.zl.safeqrcode;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zl.safeqrcode.detector.BaseDetector;
import com.zl.safeqrcode.result.ResultItem;

public class ResultUpdater implements Runnable {
    final DetectActivity activity;
    private ResultItem result;
    
	public ResultUpdater(DetectActivity activity, int type, int status, int code, String msg, BaseDetector detector) {
        this.activity = activity;
		// Logs the status only; type, status, code and msg are wrapped in a ResultItem that run
		// reads later.
		Log.d("DetectActivity", "mResult " + status);
		result = new ResultItem(type, status, code, msg);
	}

	private void updateResultViews() {
		// Unfinished results are neither stored nor shown, but the all-finished check below still
		// runs for them.
		if(result.isFinished()) {
			activity.symbol.addResult(result);
            activity.symbol.save(activity.getApplicationContext());
		}
		switch (result.getType()) {
		case 1:
			// Update phish info views.
			if(result.isFinished()) {
				activity.phishTitleText.setText(activity.getResources().getString(R.string.checkphishok));
				activity.phishTitleText.setTextColor(Color.parseColor(result.getLevelColor()));
				activity.phishContentText.setVisibility(View.VISIBLE);
				String text = result.describe(activity.getApplicationContext());
				activity.phishContentText.setText(text);
				activity.phishContentText.setTextColor(Color.parseColor(result.getLevelColor()));
				showResultIcon(activity.phishIcon, result);
			} 
			break;
		case 2:
			// Update malware info views.
			if(result.isFinished()) {
				activity.malwareTitleText.setText(activity.getResources().getString(R.string.checkmalwareok));
				activity.malwareTitleText.setTextColor(Color.parseColor(result.getLevelColor()));
				activity.malwareContentText.setVisibility(View.VISIBLE);
				activity.malwareContentText.setText(result.describe(activity.getApplicationContext()));
				activity.malwareContentText.setTextColor(Color.parseColor(result.getLevelColor()));
				showResultIcon(activity.malwareIcon, result);
			}
			break;
		default:;
		}

		// Overall status 1 shows the safe icons and 3 the unknown ones; every other value falls
		// back to the danger icons.
		if(activity.symbol.isAllFinished()) {
			activity.rotateAnimation.cancel();
			switch(activity.symbol.getOverallStatus()) {
			case 1:
				activity.iconCircle.setBackgroundResource(R.drawable.safeiconcircle);
				activity.iconRing.setBackgroundResource(R.drawable.safeiconring);
				break;
			case 3:
				activity.iconCircle.setBackgroundResource(R.drawable.unknowiconcircle);
				activity.iconRing.setBackgroundResource(R.drawable.unknowiconring);
				break;
			default:
				activity.iconCircle.setBackgroundResource(R.drawable.dangericoncircle);
				activity.iconRing.setBackgroundResource(R.drawable.dangericonring);
				
			}
			activity.browserButton.setTextColor(
					Color.parseColor(activity.symbol.getColor()));
			activity.iconText.setText(activity.symbol.getLabelResId());
		}
	}
	
	private void showResultIcon(ImageView view, ResultItem result) {
		view.setVisibility(View.VISIBLE);
		// Level 1 maps to the safe icon, 2 to danger and 3 to unknown; any other level is logged
		// and also shown as unknown, so every branch sets a background.
		switch(result.getSafeLevel()) {
		case 1:
			view.setBackgroundResource(R.drawable.safeicon);
			break;
		case 2:
			view.setBackgroundResource(R.drawable.dangericon);
			break;
		case 3:
			view.setBackgroundResource(R.drawable.unknowicon);
			break;
		default:
			Log.d("DetectActivity", "result view unknow state");
			view.setBackgroundResource(R.drawable.unknowicon);
		}
		
	}

	@Override
	public void run() {
		updateResultViews();
	}
}
