/*
 * Single-method callback that hands an int position to its implementer.
 */
package com.lanbevio.baobeiwansha.listener;

public interface ImageDeleteListener{
    void delete(int position);
}
