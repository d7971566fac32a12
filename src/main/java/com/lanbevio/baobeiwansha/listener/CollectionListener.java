/*
 * Single itemClick hook passing a modifyStatus, a groupPosition and a title.
 */
package com.lanbevio.baobeiwansha.listener;

public interface CollectionListener {
    void itemClick(int modifyStatus, int groupPosition, String title);
}
