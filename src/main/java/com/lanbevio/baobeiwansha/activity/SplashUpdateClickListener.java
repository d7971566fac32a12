/*
 * Handles the confirm button of SplashActivity's update dialog: it starts the update from its URL,
 * sets updateClicked, and then dismisses the dialog.
 */
package com.lanbevio.baobeiwansha.activity;

import android.view.View;

class SplashUpdateClickListener implements View.OnClickListener
{
    final SplashActivity activity;

    SplashUpdateClickListener(SplashActivity splashActivity) {
        super();
        activity = splashActivity;
    }

    public void onClick(View view) {
        activity.updateByUrl();
        activity.pendingMain = true;
        activity.updateDialog.dismiss();
    }
}
