/*
 * Hands a chosen VideoBean to whatever plays it; PlayerActivity implements it by playing that
 * video.
 */
package com.lanbevio.baobeiwansha.player;

public interface PlayCallback {
    void play(VideoBean videoBean);
}
