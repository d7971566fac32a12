/*
 * Each click closes the dialog then held in Html5Activity's alertDialog; the field is read on
 * click, not stored here.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.view.View;

class DismissDialogListener6 implements View.OnClickListener {
    final Html5Activity activity;

    DismissDialogListener6(Html5Activity html5Activity) {
        this.activity = html5Activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.alertDialog.dismiss();
    }
}
