/*
 * Two hooks: showLoginDialog, and clickCollection with a selected flag and a long aid.
 */
package com.lanbevio.baobeiwansha.listener;

public interface FunListener {
    void showLoginDialog();
    void clickCollection(boolean isSelected, long aid);

}
