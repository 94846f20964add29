/*
 * Dialog button handler that does nothing, so pressing it only dismisses the dialog.
 */
package com.zl.safeqrcode.result;

import android.content.DialogInterface;

class BrowseCancelListener implements DialogInterface.OnClickListener{
	final QrResult result;
	
	BrowseCancelListener(QrResult rt){
		result = rt;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {		
	}
}
