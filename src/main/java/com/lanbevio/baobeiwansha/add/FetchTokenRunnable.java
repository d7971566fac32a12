/*
 * Runs AddActivity.getToken, posted with a delay once the publish checks pass.
 */
package com.lanbevio.baobeiwansha.add;

class FetchTokenRunnable implements Runnable {
    final AddActivity activity;

    FetchTokenRunnable(AddActivity addActivity) {
        activity = addActivity;
    }

    @Override
    public void run() {
        activity.getToken();

    }
}
