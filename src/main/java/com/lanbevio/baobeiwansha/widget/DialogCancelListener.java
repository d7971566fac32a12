/*
 * Cancel-button handler for ActionDialog that notifies the listener first, then dismisses if
 * autoDismiss is set.
 */
package com.lanbevio.baobeiwansha.widget;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	final ActionDialog dialog;

	DialogCancelListener(ActionDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		dialog.action.cancle();
		if (dialog.autoDismiss)
			dialog.dismiss();
	}

}
