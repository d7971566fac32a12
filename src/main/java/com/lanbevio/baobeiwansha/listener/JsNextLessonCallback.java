/*
 * Single no-argument jsNextLesson hook whose effect is left to the implementer.
 */
package com.lanbevio.baobeiwansha.listener;

public interface JsNextLessonCallback {
    public void jsNextLesson();
}
