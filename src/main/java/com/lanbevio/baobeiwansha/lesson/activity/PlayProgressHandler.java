/*
 * Moves the play activity's seek bar and time label to the player's current position on each
 * message with what 10002, which the progress timer task sends.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.os.Handler;
import android.os.Message;

class PlayProgressHandler extends Handler {

    final LessonPlayActivity activity;

    PlayProgressHandler(LessonPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10002: //更新进度条
                try {
                    // Updates only while playing, so a paused player leaves the bar where it
                    // stopped.
                    if (activity.mediaPlayer.isPlaying()) {
                        int position = activity.mediaPlayer.getCurrentPosition();
                        activity.seekBar.setProgress(position);
                        // The shown time is read from the player, so it follows the seek bar.
                        activity.currentPosition = position;
                        activity.updateTimeLabel(activity.currentPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
