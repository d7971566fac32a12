/*
 * Single no-argument update hook whose effect is left to the implementer.
 */
package com.lanbevio.baobeiwansha.listener;

public interface PushUpdateCallback {
    void update();
}
