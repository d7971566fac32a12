/*
 * Dismisses Html5Activity's alertDialog on click, reading the field at click time, so the dialog
 * held then closes.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final Html5Activity activity;

    DismissDialogListener(Html5Activity html5Activity) {
        this.activity = html5Activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.alertDialog.dismiss();
    }
}
