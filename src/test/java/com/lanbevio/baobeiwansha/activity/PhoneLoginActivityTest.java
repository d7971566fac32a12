/*
 * Covers the phone-number login screen. Input checks should show a toast before any request is
 * sent, and a wrong password should surface the server's message in a dialog. Logins run against a
 * user made on the test server through Accounts, and a guest's local baby should move to the
 * account. open builds the screen directly, while the first test reaches it from the login screen
 * to check the result handed back. logIn fills the account and password fields and taps login;
 * toastIs compares the latest toast's text.
 */
package com.lanbevio.baobeiwansha.activity;

import static com.lanbevio.baobeiwansha.activity.Accounts.app;
import static com.lanbevio.baobeiwansha.activity.Accounts.isLoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.State;

@RunWith(AppTestRunner.class)
public class PhoneLoginActivityTest {

    /**
     * Set either by open or by launching the intent the login screen started.
     */
    private PhoneLoginActivity screen;

    private void open() {
        screen = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
    }

    private void logIn(String phone, String password) {
        ((EditText) screen.findViewById(R.id.phone_login_et_account)).setText(phone);
        ((EditText) screen.findViewById(R.id.phone_login_et_pwd)).setText(password);
        screen.findViewById(R.id.login_phone_login).performClick();
    }

    private static boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logsInAgainWithPhoneAndPasswordAfterLoggingOut() throws Exception {
        String phone = Accounts.newPhone("158");
        State.User user = Accounts.phoneUser(phone, "pass1234");
        // The old token is kept because the server's user object is checked after login for a
        // newly issued token.
        String oldToken = user.token;
        // Preferences are written by hand to mimic a logged-in session, so loginOut has a session
        // to clear.
        SpUtils.put(app(), "isLogin", true);
        SpUtils.put(app(), "accessToken", oldToken);
        SpUtils.put(app(), "userId", user.id);
        app().loginOut();
        assertFalse(isLoggedIn());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_phone).performClick();
        // The login screen starts phone login for a result; the captured intent is launched as the
        // phone screen and later used to deliver that result back.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        screen = (PhoneLoginActivity) Screens.launch(started.intent);
        logIn(phone, "pass1234");
        assertTrue(Screens.waitFor(screen::isFinishing, 10000));

        assertNotEquals("a new token", oldToken, user.token);
        Accounts.assertLoggedInAs(user);
        // 200 is the result code the screen is expected to return on success, with an "isLogin"
        // extra set to true.
        assertEquals(200, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isLogin", false));
        // Handing the result back to the login screen is expected to close it as well.
        shadowOf(login).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue("the login screen closes", login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        String phone = Accounts.newPhone("158");
        Accounts.phoneUser(phone, "pass1234");
        open();
        logIn(phone, "pass4321");
        // The wrong-password message comes from the server, so the test waits for it to appear in
        // a dialog rather than a toast.
        assertTrue(Screens.waitFor(() -> Screens.dialogText().contains("密码错误"), 10000));
        assertTrue("the dialog closes", Screens.waitFor(() -> !screen.progressDialog.isShowing(), 5000));
        assertFalse(isLoggedIn());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void guestsLocalBabyIsUploadedAfterLogin() throws Exception {
        String phone = Accounts.newPhone("158");
        State.User user = Accounts.phoneUser(phone, "pass1234");
        // The baby is created as a guest before login, so the login flow must upload it.
        long babyId = Accounts.guestBaby("豆豆");
        open();
        logIn(phone, "pass1234");
        assertTrue(Screens.waitFor(screen::isFinishing, 10000));

        assertEquals(java.util.Arrays.asList(babyId), Accounts.babyIds(user.babies));
        assertFalse("the guest's copy is gone",
                Accounts.babyIds(Accounts.state().guestBabies.get(app().getIdfa())).contains(babyId));
        assertEquals("", SpUtils.get(app(), "babyJson", ""));
        Accounts.assertLoggedInAs(user);
        BabyBean baby = app().getUserDetailBean().getBabies().get(0);
        assertEquals(babyId, (long) baby.getBaby_id());
        assertEquals("豆豆", baby.getBaby_name());
    }

    @Test
    public void phoneNumberMustHave11Digits() {
        open();
        // Ten digits, one short, should fail before any request, leaving the progress dialog
        // hidden.
        logIn("1581234567", "pass1234");
        assertTrue(toastIs("请输入11位手机号码"));
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void passwordMustBe6To30LettersAndDigits() {
        open();
        // "pass1" has 5 characters, the middle one has 31, and "pass 1234" contains a space, so
        // each breaks the 6–30 letters-and-digits rule.
        for (String password : new String[] {"pass1", "p23456789012345678901234567890x", "pass 1234"}) {
            ShadowToast.reset();
            // A fresh valid number each time makes the password the only invalid input.
            logIn(Accounts.newPhone("158"), password);
            assertTrue(password, toastIs("密码应为6-30个字母和数字组合"));
            assertFalse(password, screen.progressDialog.isShowing());
        }
    }
}
