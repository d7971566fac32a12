/*
 * Tests registration by phone number. Requesting an SMS code starts an 80-second countdown on the
 * code button, and the test server records the code in its smsCodes map. Registering with that
 * code creates a user and logs in. The field helpers act on the screen set by open or by launching
 * from the login screen. Input checks (11-digit phone, code present, 6–30 letters and digits)
 * should toast without showing the progress dialog, while a wrong code or an already-registered
 * number should come back from the server as a toast and leave its state unchanged.
 */
package com.lanbevio.baobeiwansha.activity;

import static com.lanbevio.baobeiwansha.activity.Accounts.isLoggedIn;
import static com.lanbevio.baobeiwansha.activity.Accounts.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.State;

@RunWith(AppTestRunner.class)
public class PhoneRegisterActivityTest {

    private PhoneRegisterActivity screen;

    private PhoneRegisterActivity open() {
        screen = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
        return screen;
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private Button codeButton() {
        return (Button) screen.findViewById(R.id.phone_login_btn_identify);
    }

    private void clickRegister() {
        screen.findViewById(R.id.phone_reguster_btn_register).performClick();
    }

    private boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newNumberRegistersWithTheLoggedCodeAndIsLoggedIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_phone_register).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(PhoneRegisterActivity.class.getName(), started.intent.getComponent().getClassName());
        screen = (PhoneRegisterActivity) Screens.launch(started.intent);
        // Numbers here start with 157, while the login tests use 158.
        String phone = Accounts.newPhone("157");

        type(R.id.phone_login_et_number, phone);
        codeButton().performClick();
        assertTrue("countdown shown", Screens.waitFor(() -> codeButton().getText().toString().endsWith("秒后重发"), 10000));
        // Either 80 or 79 is accepted because the countdown may tick once before the text is read.
        assertTrue(codeButton().getText().toString(), codeButton().getText().toString().matches("(80|79)秒后重发"));
        assertFalse(codeButton().isEnabled());
        // The code is read from the server's log, so no real SMS is needed.
        String code = state().smsCodes.get(phone);
        assertNotNull("the server logged a code", code);
        // Idling moves the clock: 75 s is still inside the countdown, and 6 s more makes 81 s,
        // past the 80 s limit, so the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
        assertFalse("still counting after 75 s", codeButton().isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue("free again after 80 s", codeButton().isEnabled());
        assertEquals("获取验证码", codeButton().getText().toString());

        type(R.id.phone_login_et_identify, code);
        type(R.id.phone_login_et_pwd, "abc123");
        clickRegister();
        assertTrue(Screens.waitFor(screen::isFinishing, 10000));

        State.User user = state().userByName(phone);
        assertNotNull("the server has the user", user);
        // The server is expected to store the MD5 of the plain password "abc123".
        assertEquals(Accounts.md5("abc123"), user.passwordMd5);
        Accounts.assertLoggedInAs(user);
        assertEquals(200, shadowOf(screen).getResultCode());
        // Passing the register screen's result back to the login screen is expected to close it.
        shadowOf(login).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue("the login screen closes", login.isFinishing());
    }

    @Test
    public void phoneNumberMustHave11Digits() throws Exception {
        open();
        // Ten digits make the code request fail with a toast and leave the button enabled.
        // Register is then expected to check the phone first, even with a code and a valid
        // password filled in.
        type(R.id.phone_login_et_number, "1571234567");
        codeButton().performClick();
        assertTrue(toastIs("请输入11位手机号码"));
        assertTrue(codeButton().isEnabled());

        // Clears the first toast so the register check has to produce its own.
        ShadowToast.reset();
        type(R.id.phone_login_et_identify, "123456");
        type(R.id.phone_login_et_pwd, "abc123");
        clickRegister();
        assertTrue(toastIs("请输入11位手机号码"));
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void registerNeedsTheSmsCode() {
        open();
        type(R.id.phone_login_et_number, Accounts.newPhone("157"));
        type(R.id.phone_login_et_pwd, "abc123");
        clickRegister();
        assertTrue(toastIs("请输入短信接收的验证码"));
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void passwordMustBe6To30LettersAndDigits() {
        open();
        type(R.id.phone_login_et_number, Accounts.newPhone("157"));
        type(R.id.phone_login_et_identify, "123456");
        // "abc12" has 5 characters, the middle one has 31, and "abc_123" contains an underscore,
        // so each breaks the password rule.
        for (String password : new String[] {"abc12", "a234567890123456789012345678901", "abc_123"}) {
            ShadowToast.reset();
            type(R.id.phone_login_et_pwd, password);
            clickRegister();
            assertTrue(password, toastIs("密码应为6-30个字母和数字组合"));
            assertFalse(password, screen.progressDialog.isShowing());
        }
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        open();
        String phone = Accounts.newPhone("157");
        type(R.id.phone_login_et_number, phone);
        codeButton().performClick();
        assertTrue(Screens.waitFor(() -> codeButton().getText().toString().endsWith("秒后重发"), 10000));
        // Picks a code guaranteed to differ from the one the server logged.
        String wrong = state().smsCodes.get(phone).equals("000000") ? "111111" : "000000";

        type(R.id.phone_login_et_identify, wrong);
        type(R.id.phone_login_et_pwd, "abc123");
        clickRegister();
        assertTrue(Screens.waitFor(() -> toastIs("验证码错误"), 10000));
        // A rejected code must not create the user.
        assertNull(state().userByName(phone));
        assertFalse(isLoggedIn());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void registeredNumberGetsNoCode() throws Exception {
        open();
        String phone = Accounts.newPhone("157");
        Accounts.phoneUser(phone, "abc123");
        type(R.id.phone_login_et_number, phone);
        codeButton().performClick();
        // The button is disabled right at the tap, before the server answers, and is expected to
        // be enabled again once the "already registered" toast appears.
        assertFalse(codeButton().isEnabled());
        assertTrue(Screens.waitFor(() -> toastIs("该手机号已经注册"), 10000));
        assertTrue("the code button is free again", codeButton().isEnabled());
        // No code is logged for a number that is already registered.
        assertFalse(state().smsCodes.containsKey(phone));
    }
}
