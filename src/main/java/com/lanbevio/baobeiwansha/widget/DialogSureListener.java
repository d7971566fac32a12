/*
 * Sure-button handler for ActionDialog that calls the listener's sure, then dismisses if
 * autoDismiss is set.
 */
package com.lanbevio.baobeiwansha.widget;

import android.view.View;

class DialogSureListener implements View.OnClickListener {
	final ActionDialog dialog;

	DialogSureListener(ActionDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.action.sure();
		if (dialog.autoDismiss)
			dialog.dismiss();
	}

}
