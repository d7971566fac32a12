/*
 * Runnable that calls setPickPhotoHeight before making addPhotoLayout visible, so the layout is
 * already sized when it appears.
 */
package com.lanbevio.baobeiwansha.square.child;

import android.view.View;

class PickPhotoHeightTask implements Runnable {
    final SquareDetailActivity activity;

    PickPhotoHeightTask(SquareDetailActivity squareDetailActivity) {
        activity = squareDetailActivity;
    }

    @Override
    public void run() {
        activity.setPickPhotoHeight();
        activity.addPhotoLayout.setVisibility(View.VISIBLE);
    }
}
