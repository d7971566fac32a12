/*
 * Checks where the splash screen sends each kind of user by starting it and waiting up to ten
 * seconds for either a started activity or a dialog. SpUtils flags choose between the guide and
 * main for guests, a logged-in user must end with its summary stored in BaseApplication, and a
 * newer server version stops at a prompt; the "version" setting lives on the shared AppServer, so
 * @After restores it.
 */
package com.lanbevio.baobeiwansha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.BuildConfig;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.util.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;
import server.State;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    @After
    public void resetVersion() throws Exception {
        // AppServer.shared() is one instance for all tests, so the newer version one test sets
        // would otherwise reach the others.
        AppServer.shared().state.settings.put("version", "2.3.6");
    }

    private static Intent startAndWait() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A one-element array lets the lambda keep the intent it saw, because a lambda can only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        // The wait ends on whichever comes first, a started activity or a non-empty dialog; on a
        // dialog or a timeout next stays null.
        Screens.waitFor(() -> (next[0] = Screens.nextStarted()) != null || !Screens.dialogText().isEmpty(), 10000);
        return next[0];
    }

    @Test
    public void guestsFirstRunOpensTheGuide() {
        Intent next = startAndWait();
        assertNotNull(next);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void guestGoesOnToMain() {
        // Marking the app as already run at the current version code is what takes a guest past
        // the guide.
        SpUtils.put(RuntimeEnvironment.getApplication(), "isFirst", false);
        SpUtils.put(RuntimeEnvironment.getApplication(), "versionCode", BuildConfig.VERSION_CODE);
        Intent next = startAndWait();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInUserGetsSummaryThenMain() throws Exception {
        State.User user = Screens.logIn("13900000001");

        Intent next = startAndWait();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The summary the splash fetched must belong to the user just logged in.
        assertEquals(user.id, (long) app.getUserDetailBean().getUser_id());
    }

    @Test
    public void newerVersionStopsAtUpdatePrompt() throws Exception {
        AppServer.shared().state.settings.put("version", "9.0.0");
        State.User user = Screens.logIn("13900000002");

        Intent next = startAndWait();
        // Null here means the wait ended on the dialog: the prompt blocks any onward screen.
        assertEquals(null, next);
        assertTrue(Screens.dialogText(), !Screens.dialogText().isEmpty());
    }
}
