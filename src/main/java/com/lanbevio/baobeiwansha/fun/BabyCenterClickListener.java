/*
 * For a logged-in user with babies, a tap on the title center plays the arrow show animation and
 * opens the baby picker popup.
 */
package com.lanbevio.baobeiwansha.fun;

import android.view.View;

class BabyCenterClickListener implements View.OnClickListener {

    final FunFragment fragment;

    BabyCenterClickListener(FunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showArrowAnimation(fragment.centerRightButton);
        fragment.showBabyPopup();
    }
}
