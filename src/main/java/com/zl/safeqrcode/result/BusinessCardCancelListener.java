/*
 * Cancel handler for the vCard dialog; it does nothing, so the dialog simply closes.
 */
package com.zl.safeqrcode.result;

import android.content.DialogInterface;

class BusinessCardCancelListener implements DialogInterface.OnClickListener{
	final QrResult result;
	
	BusinessCardCancelListener(QrResult rt){
		result = rt;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
