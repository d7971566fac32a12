/*
 * Two boolean queries, isFirst and isLast, whose answers come from the implementer.
 */
package com.lanbevio.baobeiwansha.listener;

public interface FirstLastCallback {
    boolean  isFirst();
    boolean isLast();
}
