/*
 * On click, starts LoginActivity from the BaseFragment's activity and then dismisses that
 * fragment's current login dialog, read from its package-private field.
 */
package com.lanbevio.baobeiwansha.ui;

import android.view.View;

import com.lanbevio.baobeiwansha.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    LoginClickListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.start(this.fragment.getActivity());
        this.fragment.loginDialog.dismiss();
    }
}
