/*
 * Single search hook that passes a key string to the implementer.
 */
package com.lanbevio.baobeiwansha.listener;

public interface SearchCallback {
    void search(String key);
}
