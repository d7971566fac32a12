/*
 * Closes FeedBackActivity when run; FeedBackHandler posts it 1400 ms after a successful submit.
 */
package com.lanbevio.baobeiwansha.mine.child;

class FeedBackFinishTask implements Runnable {

    final FeedBackActivity activity;

    FeedBackFinishTask(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
