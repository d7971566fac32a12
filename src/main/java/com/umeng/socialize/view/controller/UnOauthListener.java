/*
 * Client listener for deleteOauth that brackets the request with controller status changes:
 * onStart moves the controller to SYNC and onComplete moves it back to STABLE, so observers see
 * the busy period.
 */
package com.umeng.socialize.view.controller;

import com.umeng.socialize.b.b.h;
import com.umeng.socialize.bean.ax;
import com.umeng.socialize.bean.az;
import com.umeng.socialize.controller.listener.SocializeListeners;

class UnOauthListener implements SocializeListeners.SocializeClientListener {
    final UserCenterController controller;
    private final UserCenterController.ASYNCListener listener;
    private final ax p;

    UnOauthListener(UserCenterController controller, UserCenterController.ASYNCListener listener, ax p) {
        this.controller = controller;
        this.listener = listener;
        this.p = p;
    }

    @Override
    public void onStart() {
        controller.changeStatus(UserCenterController.Status.SYNC);
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onComplete(int status, az entity) {
        if (listener != null) {
            // Only status 200 clears e and reports SUCCESS; every other code reports FAIL and
            // leaves e as it was.
            if (status == 200) {
                p.e = false;
                listener.onEnd(h.a_2.SUCCESS);
            } else {
                listener.onEnd(h.a_2.FAIL);
            }
        }
        // STABLE is restored after the listener has run, and also when there is no listener.
        controller.changeStatus(UserCenterController.Status.STABLE);
    }
}
