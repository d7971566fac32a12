/*
 * Checks, through the Push test helper, three behaviours of incoming push messages. A notification
 * appears only for a message whose title is not null and has not been seen before, and JPush and
 * Getui share the record of titles already seen. When a later notification arrives, only one
 * notification is shown, and tapping it starts the later message's screen. A tap while the app is
 * not running goes through the splash screen to MainActivity and then to FunDetailActivity for the
 * message's post.
 */
package com.lanbevio.baobeiwansha.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.BuildConfig;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.activity.FunDetailActivity;
import com.lanbevio.baobeiwansha.activity.MainActivity;
import com.lanbevio.baobeiwansha.fun.child.Html5Activity;
import com.lanbevio.baobeiwansha.util.SpUtils;

import org.junit.Test;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The rules the push notifications rest on: which messages notify, which notification a tap follows, and the guest's way in. */
@RunWith(AppTestRunner.class)
public class PushMessageRulesTest {

    @Test
    public void onlyTitledMessagesWithANewTitleNotify() throws Exception {
        Push.appRunning(true);
        // The first message with this title gives exactly one notification.
        Push.jpush(Push.JPUSH_MESSAGE, Push.message(0, "Weekend games", 101, "", 0));
        assertEquals(1, Push.shown().size());
        // Clears the shown notifications, so each later count of zero covers only what the
        // following messages add.
        Push.dismissAll();

        // The title decides whether a message repeats, not the third argument: 102 and 501 both
        // differ from 101, yet neither message notifies.
        Push.jpush(Push.JPUSH_MESSAGE, Push.message(0, "Weekend games", 102, "", 0));
        assertEquals("same title again on JPush", 0, Push.shown().size());
        Push.getuiMessage(Push.message(1, "Weekend games", 501, "", 0));
        assertEquals("same title again on Getui", 0, Push.shown().size());
        // A null title never notifies.
        Push.jpush(Push.JPUSH_MESSAGE, Push.message(0, null, 103, "", 0));
        assertEquals("a message without a title", 0, Push.shown().size());

        // A new title notifies over Getui, which shows that the earlier zeros did not come from
        // Getui never notifying.
        Push.getuiMessage(Push.message(1, "Rainy day games", 503, "", 0));
        assertEquals("a new title", 1, Push.shown().size());
    }

    @Test
    public void aNewerNotificationReplacesTheOlderAndItsTap() throws Exception {
        Push.appRunning(true);
        Push.jpush(Push.JPUSH_MESSAGE, Push.message(0, "Peekaboo", 101, "", 0));
        // Two messages with different titles arrive in turn, first over JPush and then over Getui;
        // only the second, which carries a url in its fourth argument, remains shown.
        Push.getuiMessage(Push.message(2, "Family day", 0, "http://h5.example/fun/event", 0));

        assertEquals(1, Push.shown().size());
        assertEquals("Family day", Push.text(Push.shown().get(0)));
        // The tap follows the remaining notification's own message: it starts Html5Activity with
        // that url, not the first message's post.
        Intent started = Push.tap(Push.shown().get(0));
        assertNotNull(started);
        assertEquals(Html5Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://h5.example/fun/event", started.getStringExtra("url"));
    }

    @Test
    public void aGuestsTapWithTheAppClosedOpensThePostAfterMain() throws Exception {
        // Sets isFirst to false and versionCode to the current build, so the splash screen opened
        // by the tap goes on to MainActivity as asserted below.
        SpUtils.put(RuntimeEnvironment.getApplication(), "isFirst", false);
        SpUtils.put(RuntimeEnvironment.getApplication(), "versionCode", BuildConfig.VERSION_CODE);
        Push.appRunning(false);
        Intent splash = Push.deliverAndTap(Push.Channel.JPUSH, Push.message(0, "Guest push", 101, "", 0), "Guest push");
        assertNotNull(splash);

        Screens.launch(splash);
        // Waits up to 10000 ms. Exactly two screens are expected, in order: MainActivity, then
        // FunDetailActivity carrying the message's third argument, 101, as bbwspostid.
        List<Intent> next = Push.awaitStarted(10000);
        assertEquals("started " + next, 2, next.size());
        assertEquals(MainActivity.class.getName(), next.get(0).getComponent().getClassName());
        assertEquals(FunDetailActivity.class.getName(), next.get(1).getComponent().getClassName());
        assertEquals(101L, next.get(1).getLongExtra("bbwspostid", 0));
    }
}
