/*
 * Button handler that does nothing, so accepting the type 1 notice only closes the dialog without
 * opening anything.
 */
package com.zl.safeqrcode.result;

import android.content.DialogInterface;

class WeixinNoticeListener implements DialogInterface.OnClickListener{
	final QrResult result;
	
	WeixinNoticeListener(QrResult rt){
		result = rt;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {		
	}
}
