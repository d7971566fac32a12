/*
 * Click handler that dismisses Html5Activity's alertDialog, reading the field each click so a
 * replaced dialog is the one closed.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.view.View;

class DismissDialogListener4 implements View.OnClickListener {
    final Html5Activity activity;

    DismissDialogListener4(Html5Activity html5Activity) {
        this.activity = html5Activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.alertDialog.dismiss();
    }
}
