/*
 * Exercises social sign-in on the login screen for QQ, WeChat and Weibo. The tests supply each
 * platform's identity as a JSON string in a system property under "bbws.social.identity". Each
 * test clears those properties first and restores them afterwards, so no identity leaks between
 * tests. signIn taps a button, waits for the screen to finish, reads userId from shared
 * preferences and looks that user up on the test server. signInTwice checks that a second sign-in
 * after logout reuses the same server user. Other tests cover a cancelled sign-in, a missing
 * WeChat client, and upload of a guest's local baby.
 */
package com.lanbevio.baobeiwansha.activity;

import static com.lanbevio.baobeiwansha.activity.Accounts.app;
import static com.lanbevio.baobeiwansha.activity.Accounts.isLoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import server.State;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    private static final String IDENTITY = "bbws.social.identity";
    private static final String[] PROPERTIES = {IDENTITY, IDENTITY + ".qq", IDENTITY + ".weixin", IDENTITY + ".sina"};
    /**
     * Keeps insertion order and stores null for a property that was not set before the test.
     */
    private final Map<String, String> saved = new LinkedHashMap<>();

    @Before
    public void noIdentity() {
        // Records the prior value, possibly null, before clearing it, so restoreIdentity can put
        // back exactly what was there.
        for (String key : PROPERTIES) {
            saved.put(key, System.getProperty(key));
            System.clearProperty(key);
        }
    }

    @After
    public void restoreIdentity() {
        for (Map.Entry<String, String> entry : saved.entrySet()) {
            // A null here means the property was absent; System.setProperty rejects a null value,
            // so clearing is the only way to restore absence.
            if (entry.getValue() == null) {
                System.clearProperty(entry.getKey());
            } else {
                System.setProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Registers a com.tencent.mm package with Robolectric's shadow package manager. Tests that
     * skip this call see WeChat as not installed.
     */
    private static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(wechat);
    }

    /** Taps the platform's button on a new login screen and waits until the screen has closed; the user signed in. */
    private static State.User signIn(int button) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        assertTrue("the login screen closes", Screens.waitFor(login::isFinishing, 10000));
        // The stored id comes back as an Object, and the 0L default yields user id 0 when nothing
        // was saved, so it is cast to Number first.
        long id = ((Number) SpUtils.get(app(), "userId", 0L)).longValue();
        State.User user = Accounts.user(id);
        assertNotNull("the server has the signed-in user", user);
        Accounts.assertLoggedInAs(user);
        return user;
    }

    /** Signs in twice with the same identity, logging out between: the first creates the user, the second finds it. */
    private static State.User signInTwice(int button, String type, String id3rdp) throws Exception {
        // Counting users beforehand lets the test check that exactly one user is added by the
        // first sign-in and none by the second.
        int before = Accounts.state().users.size();
        State.User first = signIn(button);
        assertEquals("one new user", before + 1, Accounts.state().users.size());
        assertEquals(type, first.thirdType);
        assertEquals(id3rdp, first.thirdId);
        // Logging out in between makes the second sign-in run the whole flow again instead of
        // finding an existing session.
        app().loginOut();
        State.User second = signIn(button);
        assertEquals("the same user", first.id, second.id);
        assertEquals(before + 1, Accounts.state().users.size());
        return first;
    }

    @Test
    public void qqSignInCreatesTheUserThenFindsIt() throws Exception {
        // nanoTime keeps the openid distinct from any user an earlier test created, so the first
        // sign-in must create a new user.
        String openid = "qq" + System.nanoTime();
        System.setProperty(IDENTITY + ".qq", "{\"openid\":\"" + openid + "\",\"screen_name\":\"QQ妈妈\","
                + "\"profile_image_url\":\"http://q.example/a.png\",\"gender\":\"女\"}");
        State.User user = signInTwice(R.id.login_qq, "qq", openid);
        assertEquals("QQ妈妈", user.nickname);
        assertEquals("http://q.example/a.png", user.iconUrl);
        // The QQ gender "女" is expected to become 0, while WeChat's sex value 1 below stays 1.
        assertEquals(0, user.gender);
    }

    @Test
    public void weChatSignInCreatesTheUserThenFindsIt() throws Exception {
        installWeChat();
        String openid = "wx" + System.nanoTime();
        System.setProperty(IDENTITY + ".weixin", "{\"openid\":\"" + openid + "\",\"nickname\":\"微信爸爸\","
                + "\"headimgurl\":\"http://w.example/a.png\",\"unionid\":\"u" + openid + "\",\"sex\":1}");
        State.User user = signInTwice(R.id.login_wechat, "weixin", openid);
        assertEquals("微信爸爸", user.nickname);
        assertEquals("http://w.example/a.png", user.iconUrl);
        assertEquals(1, user.gender);
    }

    @Test
    public void weiboSignInCreatesTheUserThenFindsIt() throws Exception {
        String uid = "wb" + System.nanoTime();
        // The Weibo identity is keyed by "uid" rather than "openid" and carries no avatar, so only
        // the nickname is checked.
        System.setProperty(IDENTITY + ".sina", "{\"uid\":\"" + uid + "\",\"screen_name\":\"微博小姨\"}");
        State.User user = signInTwice(R.id.login_sina, "sina", uid);
        assertEquals("微博小姨", user.nickname);
    }

    @Test
    public void cancelledSignInShowsAuthorizationCancelled() {
        installWeChat();
        // @Before cleared every identity property, so each of the three buttons is expected to end
        // in the cancel toast. WeChat is installed first so its button reaches that path instead
        // of the not-installed toast.
        for (int button : new int[] {R.id.login_qq, R.id.login_wechat, R.id.login_sina}) {
            // Clears the previous button's toast so it cannot satisfy this iteration's wait.
            ShadowToast.reset();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(button).performClick();
            assertTrue(Screens.waitFor(() -> "授权取消".equals(ShadowToast.getTextOfLatestToast()), 5000));
            assertTrue("the progress dialog closes", Screens.waitFor(() -> !login.progressDialog.isShowing(), 5000));
            assertFalse(login.isFinishing());
            assertFalse(isLoggedIn());
        }
    }

    @Test
    public void weChatMissingShowsAToast() {
        // Only the generic key is set and WeChat is not installed. The toast is read right after
        // the click with no wait, so it is expected to be shown during the click itself.
        System.setProperty(IDENTITY, "{\"openid\":\"wx-missing\",\"nickname\":\"x\",\"sex\":1}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_wechat).performClick();
        assertEquals("您还没有安装微信客户端呦！", ShadowToast.getTextOfLatestToast());
        assertTrue("the progress dialog closes", Screens.waitFor(() -> !login.progressDialog.isShowing(), 5000));
        assertFalse(isLoggedIn());
    }

    @Test
    public void guestsLocalBabyIsUploadedAfterSignIn() throws Exception {
        // The returned id is the guest baby's server id, later expected to move to the signed-in
        // user.
        long babyId = Accounts.guestBaby("果果");
        String uid = "wb" + System.nanoTime();
        System.setProperty(IDENTITY + ".sina", "{\"uid\":\"" + uid + "\",\"screen_name\":\"带娃的人\"}");
        State.User user = signIn(R.id.login_sina);

        // The user should end up with exactly this one baby.
        assertEquals(java.util.Arrays.asList(babyId), Accounts.babyIds(user.babies));
        assertFalse("the guest's copy is gone",
                Accounts.babyIds(Accounts.state().guestBabies.get(app().getIdfa())).contains(babyId));
        // After the upload, the local "babyJson" copy is expected to be cleared to an empty
        // string.
        assertEquals("", SpUtils.get(app(), "babyJson", ""));
        BabyBean baby = app().getUserDetailBean().getBabies().get(0);
        assertEquals(babyId, (long) baby.getBaby_id());
        assertEquals("果果", baby.getBaby_name());
    }
}
