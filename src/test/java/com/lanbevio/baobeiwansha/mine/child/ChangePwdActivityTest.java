/*
 * Robolectric tests of ChangePwdActivity covering the full reset flow entered from the phone login
 * screen, the SMS code button's countdown, the client-side checks on phone, code and password, and
 * the server's refusals. The screen field holds the activity, set by open() or by launching the
 * intent that the login screen started, and type, codeButton and submit all read it, so one of
 * those setups must run first. Results come from the server State through Accounts: smsCodes for
 * the code that was sent and user.passwordMd5 for the stored hash.
 */
package com.lanbevio.baobeiwansha.mine.child;

import static com.lanbevio.baobeiwansha.activity.Accounts.isLoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.activity.Accounts;
import com.lanbevio.baobeiwansha.activity.PhoneLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.State;

@RunWith(AppTestRunner.class)
public class ChangePwdActivityTest {

    private ChangePwdActivity screen;

    private void open() {
        // setup() runs the activity through create, start and resume, so its views exist for
        // findViewById.
        screen = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private Button codeButton() {
        return (Button) screen.findViewById(R.id.changepwd_btn_identify);
    }

    private void submit() {
        screen.findViewById(R.id.changepwd_btn_submit).performClick();
    }

    private static boolean toastIs(String text) {
        // Calling equals on the expected text keeps this false rather than throwing when no toast
        // has been shown.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordIsResetWithANewCodeAndTheNewOneWorks() throws Exception {
        String phone = Accounts.newPhone("159");
        State.User user = Accounts.phoneUser(phone, "old12345");
        State state = Accounts.state();
        // The login screen stays alive through the reset so that, at the end, it can log in with
        // the new password.
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        login.findViewById(R.id.login_phone_forget).performClick();
        Intent started = Screens.nextStarted();
        assertEquals(ChangePwdActivity.class.getName(), started.getComponent().getClassName());
        screen = (ChangePwdActivity) Screens.launch(started);

        type(R.id.changepwd_et_number, phone);
        codeButton().performClick();
        // The countdown starts at 80; allowing 79 covers a tick that passes before the check.
        assertTrue("countdown shown", Screens.waitFor(() -> codeButton().getText().toString().matches("80|79"), 10000));
        assertFalse(codeButton().isEnabled());
        String code = state.smsCodes.get(phone);
        assertNotNull("the server logged a code", code);
        // Idling the main looper for 81 seconds runs the countdown out, after which the button is
        // enabled again and shows the retry text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(81));
        assertTrue(codeButton().isEnabled());
        assertEquals("重获验证码", codeButton().getText().toString());

        type(R.id.changepwd_et_identify, code);
        type(R.id.changepwd_et_pwd, "new12345");
        submit();
        assertTrue(Screens.waitFor(screen::isFinishing, 10000));
        // The server stores the MD5 of the new password in place of the old one.
        assertEquals(Accounts.md5("new12345"), user.passwordMd5);

        ((EditText) login.findViewById(R.id.phone_login_et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.phone_login_et_pwd)).setText("new12345");
        login.findViewById(R.id.login_phone_login).performClick();
        // Logging in with the new password finishes the login screen and leaves the user logged
        // in.
        assertTrue(Screens.waitFor(login::isFinishing, 10000));
        Accounts.assertLoggedInAs(user);
    }

    @Test
    public void phoneNumberMustHave11Digits() throws Exception {
        open();
        type(R.id.changepwd_et_number, "1591234567");
        // A 10-digit number is refused before any request, and the code button is not locked.
        codeButton().performClick();
        assertTrue(toastIs("请输入11位手机号码"));
        assertTrue("the code button stays free", codeButton().isEnabled());

        // Clearing the toasts makes the next assertion about the submit's toast, not the earlier
        // one.
        ShadowToast.reset();
        type(R.id.changepwd_et_identify, "123456");
        type(R.id.changepwd_et_pwd, "new12345");
        submit();
        assertTrue(toastIs("请输入11位手机号码"));
        // No progress dialog means no reset request was started.
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void resetNeedsTheCode() {
        open();
        type(R.id.changepwd_et_number, Accounts.newPhone("159"));
        type(R.id.changepwd_et_pwd, "new12345");
        submit();
        assertTrue(toastIs("请输入获取的验证码"));
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void passwordMustBe6To30LettersAndDigits() {
        open();
        type(R.id.changepwd_et_number, Accounts.newPhone("159"));
        type(R.id.changepwd_et_identify, "123456");
        // The three cases are 5 characters, 31 characters, and non-ASCII letters; each must be
        // refused before any request.
        for (String password : new String[] {"new12", "n23456789012345678901234567890x", "新密码12345"}) {
            ShadowToast.reset();
            type(R.id.changepwd_et_pwd, password);
            submit();
            assertTrue(password, toastIs("密码应为6-30个字母和数字组合"));
            assertFalse(password, screen.progressDialog.isShowing());
        }
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndKeepsThePassword() throws Exception {
        String phone = Accounts.newPhone("159");
        State.User user = Accounts.phoneUser(phone, "old12345");
        State state = Accounts.state();
        open();
        type(R.id.changepwd_et_number, phone);
        codeButton().performClick();
        assertTrue(Screens.waitFor(() -> codeButton().getText().toString().matches("\\d+"), 10000));
        // Picks whichever of two six-digit values differs from the code the server sent, so the
        // code is always wrong.
        String wrong = state.smsCodes.get(phone).equals("000000") ? "111111" : "000000";

        type(R.id.changepwd_et_identify, wrong);
        type(R.id.changepwd_et_pwd, "new12345");
        submit();
        assertTrue(Screens.waitFor(() -> toastIs("验证码错误"), 10000));
        // The stored hash is still that of the old password, and no login happened.
        assertEquals(Accounts.md5("old12345"), user.passwordMd5);
        assertFalse(screen.isFinishing());
        assertFalse(isLoggedIn());
    }

    @Test
    public void unregisteredNumberGetsNoCode() throws Exception {
        String phone = Accounts.newPhone("159");
        open();
        type(R.id.changepwd_et_number, phone);
        codeButton().performClick();
        // The button is locked while the request runs, then freed after the server refuses the
        // unregistered number, and no code is stored for it.
        assertFalse(codeButton().isEnabled());
        assertTrue(Screens.waitFor(() -> toastIs("该手机号还没有注册"), 10000));
        assertTrue("the code button is free again", codeButton().isEnabled());
        assertFalse(Accounts.state().smsCodes.containsKey(phone));
    }
}
