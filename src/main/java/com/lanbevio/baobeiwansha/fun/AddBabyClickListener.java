/*
 * Opens the baby detail screen from the fragment's context when the title center is tapped while
 * logged out with no baby.
 */
package com.lanbevio.baobeiwansha.fun;

import android.view.View;

import com.lanbevio.baobeiwansha.mine.child.BabyDetailActivity;

class AddBabyClickListener implements View.OnClickListener {

    final FunFragment fragment;

    AddBabyClickListener(FunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BabyDetailActivity.start(fragment.context);
    }
}
