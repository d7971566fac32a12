/*
 * Single delete hook taking a boxed Long id, so null can be passed.
 */
package com.lanbevio.baobeiwansha.listener;

public interface DeleteIdCallback {
    void delete(Long id);
}
