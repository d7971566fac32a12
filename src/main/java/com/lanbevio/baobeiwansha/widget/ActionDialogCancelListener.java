package com.lanbevio.baobeiwansha.widget;

import android.view.View;

class ActionDialogCancelListener implements View.OnClickListener {
	final ActionDialog dialog;

	ActionDialogCancelListener(ActionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Runs only for the cancel button. The dialog is dismissed only when autoDismiss is
		// true.
		dialog.action.cancle();
		if (dialog.autoDismiss) {
			dialog.dismiss();
		}
	}
}
