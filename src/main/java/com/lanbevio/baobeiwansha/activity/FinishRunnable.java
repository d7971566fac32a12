/*
 * Posted by LoginActivity.delayFinish; it finishes the login screen.
 */
package com.lanbevio.baobeiwansha.activity;

class FinishRunnable implements Runnable {
    final LoginActivity activity;

    FinishRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
