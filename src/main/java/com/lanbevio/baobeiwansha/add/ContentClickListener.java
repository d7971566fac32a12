/*
 * Moves the photo bar to the keyboard position when the body field is tapped.
 */
package com.lanbevio.baobeiwansha.add;

import android.view.View;

class ContentClickListener implements View.OnClickListener {
    final AddActivity activity;

    ContentClickListener(AddActivity addActivity) {
        activity = addActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setHighByKeyBoard(true);
    }
}
