/*
 * Button handler on the dialog for content classified as type 1; it opens the content with
 * QrResult.openInBrowser despite the notice.
 */
package com.zl.safeqrcode.result;

import android.app.Activity;
import android.content.DialogInterface;

class WeixinBrowseListener implements DialogInterface.OnClickListener{
	final QrResult result;
	final Activity activity;
	
	WeixinBrowseListener(QrResult rt, Activity act){
		result = rt;
		activity = act; 
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.openInBrowser(activity);		
	}
}
