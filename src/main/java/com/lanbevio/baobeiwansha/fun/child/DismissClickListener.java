/*
 * Click listener that only dismisses the activity's alert dialog; Html5Activity uses it as the
 * negative action for confirm type 5.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final Html5Activity activity;

    DismissClickListener(Html5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
    }
}
