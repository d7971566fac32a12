package com.lanbevio.baobeiwansha.listener;

/**
 * A two-page screen that says whether it shows its first or its last page.
 */
public interface PageListener {
    boolean isLast();

    boolean isFirst();
}
