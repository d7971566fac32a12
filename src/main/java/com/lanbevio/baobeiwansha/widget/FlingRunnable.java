package com.lanbevio.baobeiwansha.widget;

/**
 * Animates a fling on a ScrollContainer one step at a time, reposting itself until its scroller
 * reports it is finished.
 */
class FlingRunnable implements Runnable {
    final ScrollContainer owner;

    FlingRunnable(ScrollContainer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The scroller must be advanced first so that getCurrY returns the position for this step.
        owner.scroller.computeScrollOffset();
        owner.scrollTo(0, owner.scroller.getCurrY());
        if (!owner.scroller.isFinished()) {
            owner.post(this);
        }
    }
}
