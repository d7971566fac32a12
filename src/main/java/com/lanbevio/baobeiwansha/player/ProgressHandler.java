/*
 * Applies each progress tick to the activity: for message 10001, while the player is playing, it
 * pushes the player's position into the seek bar, currentPosition and updateCurrentTime.
 */
package com.lanbevio.baobeiwansha.player;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final PlayerActivity activity;

    ProgressHandler(PlayerActivity playerActivity) {
        activity = playerActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10001:
                // Any exception from the player is printed and dropped, which leaves the bar
                // unchanged for that tick.
                try {
                    if (activity.mediaPlayer.isPlaying()) {
                        int position = activity.mediaPlayer.getCurrentPosition();
                        activity.progressBar.setProgress(position);
                        // The counter follows the player's real position, as the bar does.
                        activity.currentPosition = position;
                        activity.updateCurrentTime(activity.currentPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
