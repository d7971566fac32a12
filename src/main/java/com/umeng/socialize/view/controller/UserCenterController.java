/*
 * Drives a user center's account operations through a UMSocialService: syncing user info, login,
 * and adding or removing platform authorization. Each operation is started here and finished by a
 * dedicated callback class that reports to the caller's ASYNCListener. The platform list built in
 * the constructor is shared state: the callbacks set fields on its ax entries, and
 * applyAccountInfo merges fetched account data into it. A SYNC/STABLE status is kept, and each
 * change is pushed through StatusChangeForwarder to the observers added with registerOB.
 */
package com.umeng.socialize.view.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.b.b.h;
import com.umeng.socialize.bean.aw;
import com.umeng.socialize.bean.ax;
import com.umeng.socialize.bean.ba;
import com.umeng.socialize.bean.q;
import com.umeng.socialize.common.p;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

public class UserCenterController {
    private final static String TAG = UserCenterController.class.getName();
    // 用来记录是同步状态还是静止状态
    public static enum Status {
        SYNC, STABLE
    }

    public static interface OBListener {
        void onStatusChange(Status status);
    }

    public static interface ASYNCListener {
        void onStart();

        void onEnd(h.a_2 result);
    }

    private Status status;

    Context context;
    UMSocialService socialService;

    /**
     * Set by UserInfoFetchListener after a successful fetch that carries account data; null until
     * then.
     */
    aw loginAccount;

    List<ax> snsPlatforms;
    /**
     * Created on the first registerOB call; StatusChangeForwarder and unregisterOB check it for
     * null until then.
     */
    List<OBListener> statusListeners;

    private OBListener statusListener;

    public UserCenterController(Context activity, String descriptor) {
        context = activity;

        status = Status.STABLE;
        statusListener = new StatusChangeForwarder(this);
        socialService = com.umeng.socialize.controller.a_2.getUMSocialService(descriptor);
        snsPlatforms = p.getSupprotCloudPlatforms(context, socialService.getConfig());
    }

    public void registerOB(OBListener ob) {
        if (statusListeners == null) {
            statusListeners = new ArrayList<OBListener>();
        }

        // A repeated registration is logged and ignored, so each observer gets one notification
        // per change.
        if (statusListeners.contains(ob)) {
            Log.d(TAG, "this OBListener has register..");
        } else {
            statusListeners.add(ob);
        }
    }

    /**
     * 切换状态，状态变化时通知观察者
     */
    public synchronized void changeStatus(Status status) {
        // Calls with the current status are ignored, so observers only hear real transitions.
        if (this.status != status) {
            this.status = status;
            statusListener.onStatusChange(status);
        }
    }

    public void unregisterOB(OBListener ob) {
        if (statusListeners == null || !statusListeners.contains(ob)) {
            return;
        }
        statusListeners.remove(ob);
    }

    // 通过这个入口进行用户信息的同步
    public void syncUserInfo(ASYNCListener listener) {
        SocializeListeners.FetchUserListener userlistener = new UserInfoFetchListener(this, listener);
        socialService.getUserInfo(context, userlistener);
    }

    /**
     * Status changes for this request come from UnOauthListener's onStart and onComplete, not from
     * this method.
     */
    public synchronized void unOauth(final ax p, final ASYNCListener listener) {
        SocializeListeners.SocializeClientListener delListener = new UnOauthListener(this, listener, p);
        socialService.deleteOauth(context, q.convertToEmun(p.a), delListener);
    }

    /**
     * Unlike unOauth, this calls the listener's onStart itself because OauthAuthListener.onStart
     * is empty; the controller status is not changed on this path.
     */
    public synchronized void oauth(final ax platformWrapper, final ASYNCListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        socialService.doOauthVerify(context, q.convertToEmun(platformWrapper.a),
                new OauthAuthListener(this, listener, platformWrapper));
    }

    public void changeOauth(final ax p, final ASYNCListener listener) {
        // e picks the direction: true goes through unOauth, false through oauth, and each wrapper
        // updates e once the result is known.
        if (p.e) {
            this.unOauth(p, new UnbindOauthListener(this, listener, p));
        } else {
            oauth(p, new BindOauthListener(this, listener, p));
        }
    }

    public void login(final ASYNCListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        socialService.showLoginDialog(context, new LoginCallbackListener(this, listener));
    }

    final void applyAccountInfo(final ba infos) {
        // Matches each fetched account to the supported platforms by comparing its platform name
        // with ax.a, ignoring case. A matching entry gets the account in h and its usid in g; e is
        // set when the usid is non-empty, and f is set when infos.b's string equals a. Example: an
        // account platform "Abc" matches an entry whose a is "abc".
        final List<aw> pAccounts = infos.a;

        for (final aw p : pAccounts) {
            final String fromPlatformStr = p.getPlatform();

            // An account without a platform name can't match any entry and is skipped.
            if (fromPlatformStr == null)
                continue;

            for (final ax to : snsPlatforms) {
                if (TextUtils.isEmpty(to.a) || TextUtils.isEmpty(fromPlatformStr)) {
                    continue;
                }

                if (to.a.equalsIgnoreCase(fromPlatformStr)) {
                    to.h = p;
                    to.g = p.getUsid();
                    if (!TextUtils.isEmpty(to.g)) {
                        to.e = true;
                    }

                    try {
                        // This comparison is case-sensitive, unlike the match above, so a match
                        // that differs in case leaves f false. If infos.b is null, the exception
                        // is swallowed and f stays unset.
                        if (infos.b.toString().equals(to.a)) {
                            to.f = true;
                        }
                    } catch (Exception e) {
                        // nothing
                    }
                }
            }
        }
    }

    public List<ax> getSnsPlatforms() {
        return snsPlatforms;
    }

    public aw getLoginAccount() {
        return loginAccount;
    }
}
