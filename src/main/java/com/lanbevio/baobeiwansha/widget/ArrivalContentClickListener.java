package com.lanbevio.baobeiwansha.widget;

import android.view.View;

/**
 * Does nothing. Attaching it makes taps on the card stop there.
 */
class ArrivalContentClickListener implements View.OnClickListener {
	final CoinArrivalPopup popup;
	ArrivalContentClickListener(CoinArrivalPopup popup) {
		this.popup = popup;
	}
	@Override
	public void onClick(View view) {
	}
}
