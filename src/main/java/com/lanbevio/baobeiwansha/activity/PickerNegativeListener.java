/*
 * Cancel button of FunDetailActivity's photo-source dialog: it only closes the dialog.
 */
package com.lanbevio.baobeiwansha.activity;

import android.view.View;

class PickerNegativeListener implements View.OnClickListener {
    final FunDetailActivity activity;

    PickerNegativeListener(FunDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.actionDialog.dismiss();
    }
}
