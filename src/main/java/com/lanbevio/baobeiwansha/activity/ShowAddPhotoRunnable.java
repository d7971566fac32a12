/*
 * Posted by FunDetailActivity 50 ms after the pick-photo button, once the keyboard has closed: it
 * raises the comment bar by the photo panel's height and shows the panel.
 */
package com.lanbevio.baobeiwansha.activity;

import android.view.View;

class ShowAddPhotoRunnable implements Runnable {
    final FunDetailActivity activity;

    ShowAddPhotoRunnable(FunDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setPickPhotoHeight();
        activity.addPhotoLayout.setVisibility(View.VISIBLE);
    }
}
