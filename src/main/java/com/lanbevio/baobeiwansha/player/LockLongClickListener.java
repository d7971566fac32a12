/*
 * Long-press handler for the unlock button that undoes the lock: it toggles the layout through
 * switchScreen, clears locked, hides the button and re-enables the video surface.
 */
package com.lanbevio.baobeiwansha.player;

import android.view.View;

class LockLongClickListener implements View.OnLongClickListener {
    final PlayerActivity activity;

    LockLongClickListener(PlayerActivity playerActivity) {
        activity = playerActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.switchScreen();
        activity.locked = false;
        activity.unlockButton.setVisibility(View.GONE);
        activity.surfaceView.setEnabled(true);
        return false;
    }
}
