/*
 * Click listener that only dismisses the activity's alert dialog; Html5Activity uses it as the
 * positive action for confirm type 5.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final Html5Activity activity;

    CancelClickListener(Html5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
    }
}
