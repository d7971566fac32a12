/*
 * Checks the screen that a push tap opens for each message type and each channel. message builds
 * the JSON for a type from fixed ids and a fixed URL. assertOpens maps the type to the expected
 * activity and to the extra that must carry the matching value; any type other than 0, 1 or 2 must
 * open the baby growth screen. Push.appRunning decides whether the app counts as running. When it
 * runs, the receiver's tap opens the target screen directly. When it does not, the tap opens
 * SplashActivity with the message, which then starts MainActivity and the target screen.
 */
package com.lanbevio.baobeiwansha.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.activity.ConditionActivity;
import com.lanbevio.baobeiwansha.activity.FunDetailActivity;
import com.lanbevio.baobeiwansha.activity.MainActivity;
import com.lanbevio.baobeiwansha.activity.SplashActivity;
import com.lanbevio.baobeiwansha.bean.NotificationBean;
import com.lanbevio.baobeiwansha.fun.child.Html5Activity;
import com.lanbevio.baobeiwansha.square.child.SquareDetailActivity;

import org.junit.Test;
import java.util.List;
import org.junit.runner.RunWith;

/**
 * The screen a push message's tap opens, by message_type (0 fun post, 1 forum post, 2 web page, 4 baby growth):
 * built by each receiver while the app runs, and by SplashActivity after MainActivity when it does not.
 */
@RunWith(AppTestRunner.class)
public class NotificationRoutingTest {

    private static final long POST = 111;
    private static final long FORUM_POST = 502;
    private static final String URL = "http://h5.example/fun/event";
    private static final long BABY = 4242;

    private static String message(int type, String title) {
        // Type 0 carries the fun post id and every other type carries the forum post id, while the
        // url and baby id go into every message. For example, type 2 sends 502 as post_id but must
        // open the url.
        return Push.message(type, title, type == 0 ? POST : FORUM_POST, URL, BABY);
    }

    /** Checks that the intent opens the screen of the type with the message's post, url or baby. */
    private static void assertOpens(String what, int type, Intent intent) {
        // Fails on null before the component is read, so a tap that opened nothing reports the
        // message instead of throwing.
        assertNotNull(what + ": nothing opened", intent);
        String screen = intent.getComponent().getClassName();
        switch (type) {
            case 0:
                assertEquals(what, FunDetailActivity.class.getName(), screen);
                assertEquals(what, POST, intent.getLongExtra("bbwspostid", 0));
                break;
            case 1:
                assertEquals(what, SquareDetailActivity.class.getName(), screen);
                assertEquals(what, FORUM_POST, intent.getLongExtra("forumpostid", 0));
                break;
            case 2:
                assertEquals(what, Html5Activity.class.getName(), screen);
                assertEquals(what, URL, intent.getStringExtra("url"));
                break;
            // Covers type 4 and any other type.
            default:
                assertEquals(what, ConditionActivity.class.getName(), screen);
                assertEquals(what, BABY, intent.getLongExtra("babyid", 0));
                break;
        }
    }

    @Test
    public void eachTypeOpensItsScreenFromEachReceiver() throws Exception {
        Push.appRunning(true);
        for (Push.Channel channel : Push.Channel.values()) {
            for (int type : new int[] {0, 1, 2, 4}) {
                // The title names the channel and the type, so it serves both as the failure
                // message and as the notification text that deliverAndTap checks for JPush and
                // Getui.
                String title = channel + " message of type " + type;
                Intent started = Push.deliverAndTap(channel, message(type, title), title);
                assertOpens(title, type, started);
                // The tap comes from a receiver, with no task to start an activity in.
                assertTrue(title, (started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            }
        }
    }

    @Test
    public void withTheAppClosedEachReceiverOpensSplashWithTheMessage() throws Exception {
        Push.appRunning(false);
        for (Push.Channel channel : Push.Channel.values()) {
            String title = channel + " message while closed";
            // Only type 1 is used here; the check is that the message reaches SplashActivity as a
            // NotificationBean carrying its type and post id.
            Intent started = Push.deliverAndTap(channel, message(1, title), title);
            assertNotNull(channel + ": nothing opened", started);
            assertEquals(channel.toString(), SplashActivity.class.getName(), started.getComponent().getClassName());
            NotificationBean bean = (NotificationBean) started.getSerializableExtra("notificationBean");
            assertNotNull(channel + ": no notificationBean", bean);
            assertEquals(channel.toString(), 1, bean.getMessage_type());
            assertEquals(channel.toString(), FORUM_POST, bean.getPost_id());
        }
    }

    @Test
    public void splashOpensTheScreenOfEachTypeAfterMain() throws Exception {
        Screens.logIn("13700009002");
        Push.appRunning(false);
        for (int type : new int[] {0, 1, 2, 4}) {
            String title = "closed app, type " + type;
            Intent splash = Push.deliverAndTap(Push.Channel.JPUSH, message(type, title), title);
            assertNotNull(title, splash);

            // Launching the splash intent runs SplashActivity, and the activities it starts are
            // collected for up to 10 seconds.
            Screens.launch(splash);
            List<Intent> next = Push.awaitStarted(10000);
            // Exactly two starts are expected, MainActivity first and then the message's screen;
            // the list itself goes into the failure message.
            assertEquals(title + ": started " + next, 2, next.size());
            assertEquals(title, MainActivity.class.getName(), next.get(0).getComponent().getClassName());
            assertOpens(title, type, next.get(1));
        }
    }
}
