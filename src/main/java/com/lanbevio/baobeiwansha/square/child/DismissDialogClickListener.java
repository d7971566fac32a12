/*
 * Click listener that dismisses the activity's action dialog, reading actionDialog at click time,
 * so the dialog must already exist when clicked.
 */
package com.lanbevio.baobeiwansha.square.child;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final SquareDetailActivity activity;

    DismissDialogClickListener(SquareDetailActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.actionDialog.dismiss();
    }

}
