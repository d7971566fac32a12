/*
 * Wraps a caller's ASYNCListener on the unbind path of changeOauth: onStart passes through, and on
 * a SUCCESS result e on the wrapper is cleared before the result is forwarded. Inside unOauth this
 * wrapper sits behind UnOauthListener, which also clears e on status 200.
 */
package com.umeng.socialize.view.controller;

import com.umeng.socialize.b.b.h;
import com.umeng.socialize.bean.ax;

class UnbindOauthListener implements UserCenterController.ASYNCListener {
    final UserCenterController controller;
    private final UserCenterController.ASYNCListener listener;
    private final ax p;

    UnbindOauthListener(UserCenterController controller, UserCenterController.ASYNCListener listener, ax p) {
        this.controller = controller;
        this.listener = listener;
        this.p = p;
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onEnd(h.a_2 result) {
        if (result == h.a_2.SUCCESS) {
            p.e = false;
        }
        if (listener != null) {
            listener.onEnd(result);
        }
    }
}
