package com.lanbevio.baobeiwansha.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.square.child.SquareDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Getui: a pass-through message becomes a notification whose tap opens the forum post; the client id reaches the server. */
@RunWith(AppTestRunner.class)
public class GePushReceiverTest {

    @Test
    public void messageShowsNotificationAndTapOpensTheForumPost() throws Exception {
        Push.appRunning(true);
        // The receiver decodes the payload with the platform charset (UTF-8 on Android, not always on the JVM).
        String title = "New in the square";

        Intent started = Push.deliverAndTap(Push.Channel.GETUI, Push.message(1, title, 501, "", 0), title);

        assertNotNull("the tap opened nothing", started);
        assertEquals(SquareDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(501L, started.getLongExtra("forumpostid", 0));
        Activity screen = Screens.launch(started);
        assertTrue(Screens.text(screen), Screens.waitFor(() -> Screens.text(screen).contains("周末带娃去公园捡树叶"), 10000));
    }

    @Test
    public void clientIdReachesTheServer() throws Exception {
        String clientId = "getui" + System.nanoTime();

        Push.getuiClientId(clientId);

        assertTrue("the server holds no getui id for this device",
                Screens.waitFor(() -> Push.device() != null && clientId.equals(Push.device().get("getui")), 10000));
    }
}
