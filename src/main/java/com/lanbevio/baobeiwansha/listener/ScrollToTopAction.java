/*
 * Single scroll hook that passes an int tag to the implementer.
 */
package com.lanbevio.baobeiwansha.listener;

public interface ScrollToTopAction {
    public void scroll(int tag);
}
