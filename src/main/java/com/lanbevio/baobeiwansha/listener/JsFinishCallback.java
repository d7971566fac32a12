/*
 * Single no-argument jsFinish hook whose effect is left to the implementer.
 */
package com.lanbevio.baobeiwansha.listener;

public interface JsFinishCallback {
    public void jsFinish();
}
