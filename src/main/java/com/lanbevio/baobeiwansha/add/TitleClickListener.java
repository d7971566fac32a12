/*
 * Moves the photo bar to the keyboard position when the title field is tapped.
 */
package com.lanbevio.baobeiwansha.add;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final AddActivity activity;

    TitleClickListener(AddActivity addActivity) {
        activity = addActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setHighByKeyBoard(true);
    }
}
