/*
 * Logged out with a baby: tapping the title center plays the arrow show animation and opens the
 * baby picker popup.
 */
package com.lanbevio.baobeiwansha.fun;

import android.view.View;

class TitleCenterClickListener implements View.OnClickListener {

    final FunFragment fragment;

    TitleCenterClickListener(FunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showArrowAnimation(fragment.centerRightButton);
        fragment.showBabyPopup();
    }
}
