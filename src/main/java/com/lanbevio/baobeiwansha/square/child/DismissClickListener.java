/*
 * Click listener that only dismisses the activity's actionDialog, without reading its selected
 * index as PhotoSourceClickListener does.
 */
package com.lanbevio.baobeiwansha.square.child;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SquareDetailActivity activity;

    DismissClickListener(SquareDetailActivity squareDetailActivity) {
        activity = squareDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.actionDialog.dismiss();
    }
}
