/*
 * Checks that a Getui client id broadcast reaches the server. A fresh id, made unique with
 * System.nanoTime, is sent through Push.getuiClientId. The test then polls for up to 10 seconds
 * until the server's device record holds that id under getui.
 */
package com.lanbevio.baobeiwansha.receive;

import static org.junit.Assert.assertTrue;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Getui: the client id reaches the server (the tap of a message: NotificationRoutingTest). */
@RunWith(AppTestRunner.class)
public class GePushReceiverTest {

    @Test
    public void clientIdReachesTheServer() throws Exception {
        String clientId = "getui" + System.nanoTime();

        Push.getuiClientId(clientId);

        assertTrue("the server holds no getui id for this device",
                Screens.waitFor(() -> Push.device() != null && clientId.equals(Push.device().get("getui")), 10000));
    }
}
