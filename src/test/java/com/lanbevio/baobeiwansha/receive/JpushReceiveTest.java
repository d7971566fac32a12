/*
 * Checks that the application already holds a JPush registration id and that the registration
 * broadcast sends this id to the server. The app must also keep the id as its register id.
 */
package com.lanbevio.baobeiwansha.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

import cn.jpush.android.api.JPushInterface;

/** JPush: the registration id reaches the server (the tap of a message: NotificationRoutingTest). */
@RunWith(AppTestRunner.class)
public class JpushReceiveTest {

    @Test
    public void registrationIdReachesTheServer() throws Exception {
        String id = JPushInterface.getRegistrationID(Push.app());
        assertFalse("BaseApplication did not set JPush up", id.isEmpty());

        // The broadcast carries the same id that was read above, so both the server's record and
        // the app are compared against it.
        Push.jpushRegistration();

        assertTrue("the server holds no jpush id for this device",
                Screens.waitFor(() -> Push.device() != null && id.equals(Push.device().get("jpush")), 10000));
        assertEquals(id, Push.app().getRegisterId());
    }
}
