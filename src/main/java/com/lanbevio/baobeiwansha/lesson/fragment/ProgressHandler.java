/*
 * Moves each once-a-second progress tick from ProgressTask onto the handler's thread. There it
 * copies the player's current position, in milliseconds, into VideoFragment's seek bar, its
 * position field and its time text.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final VideoFragment fragment;
    ProgressHandler(VideoFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10002:
                try {
                    // Ticks that arrive while playback is paused are ignored, so the bar stays
                    // where playback stopped. Any exception from the player is printed and that
                    // tick is skipped.
                    if (fragment.player.isPlaying()) {
                        int p = fragment.player.getCurrentPosition();//单位是毫秒
                        // The bar and position both follow the player's real position.
                        fragment.seekBar.setProgress(p);
                        fragment.position = p;
                        fragment.updateCurrentTime(fragment.position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
        }
    }
}
