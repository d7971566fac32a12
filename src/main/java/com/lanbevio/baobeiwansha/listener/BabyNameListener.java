/*
 * Single hook passing a name, child and group positions, and a long id.
 */
package com.lanbevio.baobeiwansha.listener;

public interface BabyNameListener {
    void nameClick(String name, int childPosition, int groupPosition, long id);
}
