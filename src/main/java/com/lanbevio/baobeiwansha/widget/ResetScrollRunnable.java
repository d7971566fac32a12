/*
 * Scrolls the ScrollContainer to x 0 and y equal to its content's top padding.
 */
package com.lanbevio.baobeiwansha.widget;

class ResetScrollRunnable implements Runnable {
    final ScrollContainer owner;

    ResetScrollRunnable(ScrollContainer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    	owner.scrollTo(0, owner.content.getPaddingTop());
    }
}
