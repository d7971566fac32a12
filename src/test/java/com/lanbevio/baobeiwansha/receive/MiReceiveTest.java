/*
 * Checks two MiPush paths. First, a tapped type-4 message must open the growth screen of the baby
 * it names. Second, a successful register command must send its registration id to the server. The
 * first test adds a baby straight into the logged-in user's server record and marks the app as
 * running. It then launches the intent the tap started and waits for the baby's name to load.
 */
package com.lanbevio.baobeiwansha.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.activity.ConditionActivity;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import java.util.List;
import java.util.Map;
import org.junit.runner.RunWith;

import server.AppServer;
import server.State;

/**
 * MiPush: the SDK shows the notification itself and reports the tap to MiReceive, which opens the screen; a
 * successful "register" command sends the registration id to the server.
 */
@RunWith(AppTestRunner.class)
public class MiReceiveTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void tappedMessageOpensTheBabysGrowth() throws Exception {
        State.User user = Screens.logIn("13700009001");
        // The baby id is taken from the server state's own id counter.
        long babyId = AppServer.shared().state.nextId();
        Map<String, Object> baby = serverJson();
        baby.put("baby_id", babyId);
        baby.put("baby_name", "小米粒");
        baby.put("baby_birthday", "2026-05-01");
        baby.put("baby_gender", 1);
        ((List) user.babies).add(baby);
        Push.appRunning(true);

        // The title argument is null because the MiPush path of deliverAndTap checks no
        // notification title.
        Intent started = Push.deliverAndTap(Push.Channel.XIAOMI, Push.message(4, "小米粒的成长秘密", 0, "", babyId), null);

        assertNotNull("the tap opened nothing", started);
        assertEquals(ConditionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(babyId, started.getLongExtra("babyid", 0));
        Activity screen = Screens.launch(started);
        assertTrue(Screens.text(screen), Screens.waitFor(() -> Screens.text(screen).contains("小米粒"), 10000));
    }

    /** A JSON object of the server's own (its classes live outside the sandbox). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> serverJson() throws Exception {
        // The class is loaded and initialized through AppServer's class loader, so the instance is
        // of the server's JSONObject class and not the test's.
        return (Map<String, Object>) Class.forName("com.alibaba.fastjson.JSONObject", true, AppServer.class.getClassLoader())
                .getDeclaredConstructor().newInstance();
    }

    @Test
    public void registrationIdReachesTheServer() throws Exception {
        String regId = "mi" + System.nanoTime();

        // A result code of 0 with the registration id as the single command argument.
        Push.mi(PushMessageReceiver.ACTION_RECEIVE, Push.miRegister(0, regId));

        assertTrue("the server holds no xiaomi id for this device",
                Screens.waitFor(() -> Push.device() != null && regId.equals(Push.device().get("xiaomi")), 10000));
    }
}
