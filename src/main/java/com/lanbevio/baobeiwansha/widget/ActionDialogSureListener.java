package com.lanbevio.baobeiwansha.widget;

import android.view.View;

class ActionDialogSureListener implements View.OnClickListener {
	final ActionDialog dialog;
	ActionDialogSureListener(ActionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The action runs before any dismiss. With dismissOnAction false, the dialog stays open.
		dialog.dialogAction.sure();
		if (dialog.dismissOnAction) {
			dialog.dismiss();
		}
	}
}
