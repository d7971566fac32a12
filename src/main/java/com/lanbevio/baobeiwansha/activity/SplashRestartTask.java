/*
 * Posted by SplashHandler two seconds after a failed request; it enters the app and then finishes
 * the splash screen.
 */
package com.lanbevio.baobeiwansha.activity;

class SplashRestartTask implements Runnable
{
    final SplashHandler handler;

    SplashRestartTask(SplashHandler splashHandler) {
        super();
        handler = splashHandler;
    }

    public void run() {
        handler.activity.enterApp();
        handler.activity.finish();
    }
}
