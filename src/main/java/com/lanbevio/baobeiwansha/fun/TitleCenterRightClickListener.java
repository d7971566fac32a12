/*
 * Logged out with a baby: tapping the title's center-right button plays the arrow show animation
 * and opens the baby picker.
 */
package com.lanbevio.baobeiwansha.fun;

import android.view.View;

class TitleCenterRightClickListener implements View.OnClickListener {

    final FunFragment fragment;

    TitleCenterRightClickListener(FunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showArrowAnimation(fragment.centerRightButton);
        fragment.showBabyPopup();
    }
}
