/*
 * Closes whatever dialog Html5Activity's alertDialog field holds when the view is clicked, since
 * the field is read inside onClick.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
   final Html5Activity activity;

    DismissDialogListener2(Html5Activity html5Activity) {
        this.activity = html5Activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.alertDialog.dismiss();
    }
}
