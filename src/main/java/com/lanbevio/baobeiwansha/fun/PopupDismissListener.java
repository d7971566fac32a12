/*
 * When the baby picker popup closes, plays the arrow dismiss animation on the title's center-right
 * button, pairing with the show animation.
 */
package com.lanbevio.baobeiwansha.fun;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final FunFragment fragment;

    PopupDismissListener(FunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.hideArrowAnimation(fragment.centerRightButton);
    }
}
