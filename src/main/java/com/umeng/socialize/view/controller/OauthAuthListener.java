/*
 * Turns authorization callbacks into a single ASYNCListener result: error and cancel report FAIL,
 * and completion reports SUCCESS only when the returned bundle holds a non-empty uid. onStart is
 * left empty because UserCenterController.oauth calls the listener's onStart itself before
 * verification starts.
 */
package com.umeng.socialize.view.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.b.b.h;
import com.umeng.socialize.bean.ax;
import com.umeng.socialize.bean.q;
import com.umeng.socialize.controller.listener.SocializeListeners;

class OauthAuthListener implements SocializeListeners.UMAuthListener {
    final UserCenterController controller;
    private final UserCenterController.ASYNCListener listener;
    private final ax p;

    OauthAuthListener(UserCenterController controller, UserCenterController.ASYNCListener listener, ax p) {
        this.controller = controller;
        this.listener = listener;
        this.p = p;
    }

    @Override
    public void onError(com.umeng.socialize.a.a_2 e, q platform) {
        if (listener != null) {
            listener.onEnd(h.a_2.FAIL);
        }
    }

    @Override
    public void onComplete(Bundle value, q platform) {
        if (listener != null) {
            // A missing or empty uid reports FAIL and leaves e untouched. Because e is set only
            // inside the listener null check, it stays unchanged when no listener was given.
            if (!TextUtils.isEmpty(value.getString("uid"))) {
                p.e = true;
                listener.onEnd(h.a_2.SUCCESS);
            } else {
                listener.onEnd(h.a_2.FAIL);
            }
        }
    }

    @Override
    public void onCancel(q platform) {
        if (listener != null) {
            listener.onEnd(h.a_2.FAIL);
        }
    }

    @Override
    public void onStart(q p) {

    }
}
