/*
 * Negative-button handler for the delete confirmation: pressing cancel deletes nothing, and the
 * dialog simply closes.
 */
package com.zl.safeqrcode;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final RecordActionListener parent;
	CancelDeleteListener(RecordActionListener parent) {
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// ignore
	}
}
