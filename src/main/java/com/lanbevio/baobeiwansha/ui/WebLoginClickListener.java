/*
 * On click, starts LoginActivity from the BaseWebFragment's activity, then dismisses that
 * fragment's current login dialog through its package-private loginDialog field.
 */
package com.lanbevio.baobeiwansha.ui;

import android.view.View;

import com.lanbevio.baobeiwansha.activity.LoginActivity;

class WebLoginClickListener implements View.OnClickListener {
    final BaseWebFragment fragment;

    WebLoginClickListener(BaseWebFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.start(this.fragment.getActivity());
        this.fragment.loginDialog.dismiss();
    }
}
