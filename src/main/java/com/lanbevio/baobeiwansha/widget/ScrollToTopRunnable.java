/*
 * Scrolls the ScrollContainer to x 0 and y equal to its content's top padding.
 */
package com.lanbevio.baobeiwansha.widget;

class ScrollToTopRunnable implements Runnable {
    final ScrollContainer owner;

    ScrollToTopRunnable(ScrollContainer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.scrollTo(0, owner.content.getPaddingTop());
    }
}
