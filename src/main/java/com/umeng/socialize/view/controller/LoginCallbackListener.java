/*
 * Adapts login dialog callbacks to an ASYNCListener: after the base class handles each callback, a
 * successful login is reported as SUCCESS and a failure with any status as FAIL. The failure
 * status code is not passed on, and with a null listener nothing is reported.
 */
package com.umeng.socialize.view.controller;

import com.umeng.socialize.b.b.h;
import com.umeng.socialize.bean.q;
import com.umeng.socialize.controller.listener.SocializeListeners;

class LoginCallbackListener extends SocializeListeners.a_2 {
    final UserCenterController controller;
    private final UserCenterController.ASYNCListener listener;

    LoginCallbackListener(UserCenterController controller, UserCenterController.ASYNCListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void loginSuccessed(q platform, boolean onlyAuth) {
        super.loginSuccessed(platform, onlyAuth);
        if (listener != null) {
            listener.onEnd(h.a_2.SUCCESS);
        }
    }

    @Override
    public void loginFailed(int status) {
        super.loginFailed(status);
        if (listener != null) {
            listener.onEnd(h.a_2.FAIL);
        }
    }
}
