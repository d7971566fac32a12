/*
 * A Runnable that finishes the PhoneRegisterActivity reached through the handler it holds;
 * PhoneRegisterHandler posts it 1400 ms after a successful registration.
 */
package com.lanbevio.baobeiwansha.activity;

class DelayFinishTask implements Runnable {
    final PhoneRegisterHandler handler;

    DelayFinishTask(PhoneRegisterHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.finish();
    }
}
