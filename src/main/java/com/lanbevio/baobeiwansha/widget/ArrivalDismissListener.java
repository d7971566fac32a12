/*
 * Dismisses the arrival popup whenever its attached view is clicked.
 */
package com.lanbevio.baobeiwansha.widget;

import android.view.View;
import android.widget.PopupWindow;

class ArrivalDismissListener implements View.OnClickListener {

	final PopupWindow popup;
	ArrivalDismissListener(PopupWindow popup) {
		this.popup = popup;
	}
	@Override
	public void onClick(View view) {
		
		popup.dismiss();
	}

}
