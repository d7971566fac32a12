package com.lanbevio.baobeiwansha.widget;

import android.view.View;

class ActionDialogSureListener implements View.OnClickListener {
	final ActionDialog dialog;
	ActionDialogSureListener(ActionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The action runs before any dismiss. With autoDismiss false, the dialog stays open.
		dialog.action.sure();
		if (dialog.autoDismiss) {
			dialog.dismiss();
		}
	}
}
