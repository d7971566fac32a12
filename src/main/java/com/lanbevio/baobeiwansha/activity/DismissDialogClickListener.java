/*
 * Closes AddBabyActivity's picture-source dialog without acting on the selected index.
 */
package com.lanbevio.baobeiwansha.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener
{

    final AddBabyActivity activity;

    DismissDialogClickListener(AddBabyActivity addBabyActivity) {
        super();
        activity = addBabyActivity;
    }

    public void onClick(View view) {
        activity.avatarChooserDialog.dismiss();
    }
}
