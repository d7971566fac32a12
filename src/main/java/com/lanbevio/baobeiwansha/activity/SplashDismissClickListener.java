/*
 * Closes SplashActivity's update dialog without starting an update or changing any activity field.
 */
package com.lanbevio.baobeiwansha.activity;

import android.view.View;

class SplashDismissClickListener implements View.OnClickListener
{
    final SplashActivity activity;

    SplashDismissClickListener(SplashActivity splashActivity) {
        super();
        activity = splashActivity;
    }

    public void onClick(View view) {
        activity.updateDialog.dismiss();
    }
}
