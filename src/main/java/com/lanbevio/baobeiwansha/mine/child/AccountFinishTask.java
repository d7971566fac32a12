/*
 * A Runnable that, when run, finishes the AccountActivity it was built with.
 */
package com.lanbevio.baobeiwansha.mine.child;

class AccountFinishTask implements Runnable{

    final AccountActivity activity;

    AccountFinishTask(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
