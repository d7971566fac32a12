/*
 * Opens BabyDetailActivity from the FunFragment's context on every tap, with none of the login or
 * stored-data checks that BabyAddClickListener makes.
 */
package com.lanbevio.baobeiwansha.fun;

import android.view.View;

import com.lanbevio.baobeiwansha.mine.child.BabyDetailActivity;

class BabyDetailClickListener implements View.OnClickListener {
    final FunFragment fragment;

    BabyDetailClickListener(FunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BabyDetailActivity.start(fragment.context);
    }
}
