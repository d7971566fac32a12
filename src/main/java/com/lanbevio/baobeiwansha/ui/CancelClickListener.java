/*
 * Dismisses a BaseFragment's current login dialog when clicked, reaching the package-private
 * loginDialog field from this package.
 */
package com.lanbevio.baobeiwansha.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    CancelClickListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loginDialog.dismiss();
    }
}
