package com.lanbevio.baobeiwansha.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.activity.FunDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import cn.jpush.android.api.JPushInterface;

/** JPush: a custom message becomes a notification whose tap opens the post; the registration id reaches the server. */
@RunWith(AppTestRunner.class)
public class JpushReceiveTest {

    @Test
    public void messageShowsNotificationAndTapOpensThePost() throws Exception {
        Push.appRunning(true);

        Intent started = Push.deliverAndTap(Push.Channel.JPUSH, Push.message(0, "今天和宝宝玩躲猫猫", 101, "", 0), "今天和宝宝玩躲猫猫");

        assertNotNull("the tap opened nothing", started);
        assertEquals(FunDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(101L, started.getLongExtra("bbwspostid", 0));
        Activity screen = Screens.launch(started);
        assertTrue(Screens.text(screen), Screens.waitFor(() -> Screens.text(screen).contains("躲猫猫"), 10000));
    }

    @Test
    public void registrationIdReachesTheServer() throws Exception {
        String id = JPushInterface.getRegistrationID(Push.app());
        assertFalse("BaseApplication did not set JPush up", id.isEmpty());

        Push.jpushRegistration();

        assertTrue("the server holds no jpush id for this device",
                Screens.waitFor(() -> Push.device() != null && id.equals(Push.device().get("jpush")), 10000));
        assertEquals(id, Push.app().getRegisterId());
    }
}
