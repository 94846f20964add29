package com.zl.safeqrcode;

import android.content.DialogInterface;

/**
 * Deletes the stored record, then drops it from the adapter. selectedRecord must still be set
 * when OK is pressed.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final RecordActionListener parent;
	ConfirmDeleteListener(RecordActionListener parent) {
	    this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
    	parent.activity.selectedRecord.delete(parent.activity.getApplicationContext());
    	parent.activity.adapter.removeRecord(parent.activity.selectedRecord);
	}
}
