/*
 * Starts LoginActivity and then dismisses the alert dialog. It is the positive action for confirm
 * type 1, which also sets reloadOnResume so the page reloads with credentials afterwards.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.view.View;

import com.lanbevio.baobeiwansha.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final Html5Activity activity;

    LoginClickListener(Html5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.start(activity);
        activity.alertDialog.dismiss();
    }
}
