/*
 * Dismisses the photo source dialog held by the activity when its cancel button is tapped.
 */
package com.lanbevio.baobeiwansha.add;

import android.view.View;

class PhotoSourceCancelListener implements View.OnClickListener {
    final PhotoSourceClickListener dialogListener;

    PhotoSourceCancelListener(PhotoSourceClickListener listener) {
        dialogListener = listener;
    }

    @Override
    public void onClick(View v) {
        dialogListener.activity.sourceDialog.dismiss();
    }
}
