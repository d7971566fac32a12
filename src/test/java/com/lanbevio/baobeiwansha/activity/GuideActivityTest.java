/*
 * Drives a guest from the splash screen through the guide to the main screen under Robolectric. A
 * baby saved locally as JSON under "babyJson" must reach the test server's guest list, keyed by
 * the app's idfa. The splash screen is built first and the intent it starts is polled through
 * Screens. The guide is launched from that intent, paged to index 4, and its start button tapped.
 * The server state is then polled until the upload shows up.
 */
package com.lanbevio.baobeiwansha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.Map;

import server.AppServer;

@RunWith(AppTestRunner.class)
public class GuideActivityTest {

    @Test
    public void leavingTheGuideUploadsTheGuestsBabyAndOpensMain() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        BabyBean baby = new BabyBean();
        baby.setBaby_name("豆豆");
        baby.setBaby_gender(1);
        // 400 days before now: 400L makes the product a long, 34,560,000,000 ms, which would
        // overflow an int.
        baby.setBaby_birthday(new Date(System.currentTimeMillis() - 400L * 24 * 3600 * 1000));
        SpUtils.put(app, "babyJson", JSON.toJSONString(baby));

        Robolectric.buildActivity(SplashActivity.class).setup();
        // A one-element array lets the polling lambda store the intent it sees, since a lambda
        // cannot assign a local variable.
        final Intent[] next = new Intent[1];
        assertTrue(Screens.waitFor(() -> (next[0] = Screens.nextStarted()) != null, 10000));
        assertEquals(GuideActivity.class.getName(), next[0].getComponent().getClassName());

        GuideActivity guide = (GuideActivity) Screens.launch(next[0]);
        ((ViewPager) guide.findViewById(R.id.viewpage)).setCurrentItem(4);
        // The result of this wait is not asserted; if the button never appears, the click on the
        // next line fails with a null view.
        Screens.waitFor(() -> guide.findViewById(R.id.guide_start) != null, 2000);
        guide.findViewById(R.id.guide_start).performClick();

        assertTrue(Screens.waitFor(() -> (next[0] = Screens.nextStarted()) != null, 5000));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(guide.isFinishing());
        AppServer server = AppServer.shared();
        assertTrue(Screens.waitFor(() -> {
            // Guest babies are grouped by the device's idfa, and each entry is a map, so the name
            // is matched through its "baby_name" key.
            List<?> babies = server.state.guestBabies.get(app.getIdfa());
            return babies != null && babies.stream().anyMatch(b -> "豆豆".equals(((Map<?, ?>) b).get("baby_name")));
        }, 5000));
    }
}
