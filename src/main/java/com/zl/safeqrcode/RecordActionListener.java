/*
 * Handles a choice in the record menu: index 0 runs the selected record's action, index 1 asks for
 * confirmation before deleting it, and any other index does nothing.
 */
package com.zl.safeqrcode;

import android.app.AlertDialog;
import android.content.DialogInterface;

class RecordActionListener implements DialogInterface.OnClickListener {
    final ScanRecordListActivity activity;
	RecordActionListener(ScanRecordListActivity activity) {
	    this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialogInterface, int index) {
		switch (index) {
		case 0:	//go website
			if (activity.selectedRecord != null) {
				activity.selectedRecord.showAction(activity);
			}
			break;
		case 1:	//delete 
			// Deletion happens only from the positive button, whose listener reads selectedRecord
			// when pressed, so that field must stay set until then.
			AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(
					R.string.confirmdeleterecordtitle)
					.setMessage(
							R.string.confirmdeleterecordmessage)
					.setNegativeButton(R.string.cancel,
							new CancelDeleteListener(this))
					.setPositiveButton(R.string.ok,
							new ConfirmDeleteListener(this)).create();
			dialog.show();
			break;
		default:
			;
		}
	}
}
