/*
 * Closes Html5Activity's alertDialog on click, looking up the field at click time so its current
 * dialog is dismissed.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.view.View;

class DismissDialogListener7 implements View.OnClickListener {
    final Html5Activity activity;

    DismissDialogListener7(Html5Activity html5Activity) {
        this.activity = html5Activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.alertDialog.dismiss();
    }
}
