/*
 * On each what-10003 message from the timer task, moves the audio fragment's seek bar to the
 * player's current position in ms.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.os.Handler;
import android.os.Message;

class AudioProgressHandler extends Handler {

    final AudioFragment audioFragment;

    AudioProgressHandler(AudioFragment audioFragment) {
        this.audioFragment = audioFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10003: //更新进度条
                try {
                    // Only a playing track updates the bar; any exception from the player is
                    // printed and that tick is skipped.
                    if (audioFragment.mediaPlayer.isPlaying()) {
                        int position = audioFragment.mediaPlayer.getCurrentPosition();
                        audioFragment.seekBar.setProgress(position);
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
