/*
 * Handles the result of UserCenterController.syncUserInfo. It moves the controller to SYNC on
 * start. On completion it merges the locally stored authorizations and, if the fetch succeeded,
 * the server's account data into the controller's platform list, then reports to the caller and
 * returns to STABLE.
 */
package com.umeng.socialize.view.controller;

import com.umeng.socialize.b.b.h;
import com.umeng.socialize.bean.ax;
import com.umeng.socialize.bean.ba;
import com.umeng.socialize.bean.bb;
import com.umeng.socialize.bean.q;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.k;

import java.util.Map;
import java.util.Set;

class UserInfoFetchListener implements SocializeListeners.FetchUserListener {
    final UserCenterController controller;
    private final UserCenterController.ASYNCListener listener;

    UserInfoFetchListener(UserCenterController controller, UserCenterController.ASYNCListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        controller.changeStatus(UserCenterController.Status.SYNC);
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onComplete(int status, ba stateCode) {
        // Local authorizations are applied whatever the fetch status: each platform entry whose
        // converted a is a key in the map gets e set and g set to the mapped value.
        Map<q, String> oauthinfo = k.getAuthenticatedPlatform(controller.context);
        if (oauthinfo != null && oauthinfo.size() > 0) {
            Set<q> keys = oauthinfo.keySet();
            for (ax p : controller.snsPlatforms) {
                q pL = q.convertToEmun(p.a);
                if (keys.contains(pL)) {
                    p.e = true;
                    p.g = oauthinfo.get(pL);
                }
            }
        }
        // Account data is applied only when the status is 200 and both the result and its a are
        // non-null; otherwise an error message is shown. The listener's result depends on status
        // alone, so a 200 with a null result shows the message and still reports SUCCESS.
        if (status == 200 && stateCode != null && stateCode.a != null) {
            if (stateCode.c != null) {
                controller.loginAccount = stateCode.c;
                controller.socialService.getEntity().g = stateCode.c;
            }
            // Runs after the local merge, so for matched platforms the fetched usid replaces the g
            // value set above.
            controller.applyAccountInfo(stateCode);
        } else {
            bb.showErrMsg(controller.context, status, null);
        }
        if (listener != null) {
            listener.onEnd(status == 200 ? h.a_2.SUCCESS : h.a_2.FAIL);
        }

        // STABLE is set last, after the caller has been told the result.
        controller.changeStatus(UserCenterController.Status.STABLE);
    }
}
