/*
 * Opens the baby detail screen when the title's center-right button is tapped while logged out
 * with no baby, matching AddBabyClickListener.
 */
package com.lanbevio.baobeiwansha.fun;

import android.view.View;

import com.lanbevio.baobeiwansha.mine.child.BabyDetailActivity;

class AddBabyRightClickListener implements View.OnClickListener {

    final FunFragment fragment;

    AddBabyRightClickListener(FunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BabyDetailActivity.start(fragment.context);
    }
}
