/*
 * Dismisses a BaseWebFragment's current login dialog on click, reading the package-private
 * loginDialog field from this same package.
 */
package com.lanbevio.baobeiwansha.ui;

import android.view.View;

class WebCancelClickListener implements View.OnClickListener {
    final BaseWebFragment fragment;

    WebCancelClickListener(BaseWebFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loginDialog.dismiss();
    }
}
