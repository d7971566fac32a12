/*
 * A Runnable that only finishes the PhoneLoginActivity it holds, so the screen can be closed from
 * a posted task.
 */
package com.lanbevio.baobeiwansha.activity;

class PhoneLoginFinishTask implements Runnable {
    final PhoneLoginActivity activity;

    PhoneLoginFinishTask(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
