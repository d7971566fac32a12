package com.lanbevio.baobeiwansha.widget;

import android.view.View;

/**
 * Closes the popup when the area around the card is tapped.
 */
class ArrivalDismissListener implements View.OnClickListener {

	final CoinArrivalPopup popup;
	ArrivalDismissListener(CoinArrivalPopup popup) {
		this.popup = popup;
	}
	@Override
	public void onClick(View view) {
		
		popup.dismiss();
	}

}
