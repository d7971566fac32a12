/*
 * Swallows clicks on the arrival popup's content panel so they do nothing.
 */
package com.lanbevio.baobeiwansha.widget;

import android.view.View;
import android.widget.PopupWindow;

class ArrivalContentClickListener implements View.OnClickListener {
	final PopupWindow popup;
	ArrivalContentClickListener(PopupWindow popup) {
		this.popup = popup;
	}
	@Override
	public void onClick(View view) {
	}
}
