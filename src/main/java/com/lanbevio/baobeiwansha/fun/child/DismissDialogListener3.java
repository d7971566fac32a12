/*
 * On any click, dismisses the dialog currently stored in Html5Activity's alertDialog, looked up at
 * click time rather than construction.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.view.View;

class DismissDialogListener3 implements View.OnClickListener {
    final Html5Activity activity;

    DismissDialogListener3(Html5Activity html5Activity) {
        this.activity = html5Activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.alertDialog.dismiss();
    }
}
