/*
 * Dismisses the dialog in Html5Activity's alertDialog whenever the attached view is clicked,
 * fetching the field at that moment.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.view.View;

class DismissDialogListener5 implements View.OnClickListener {
    final Html5Activity activity;

    DismissDialogListener5(Html5Activity html5Activity) {
        this.activity = html5Activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.alertDialog.dismiss();
    }
}
