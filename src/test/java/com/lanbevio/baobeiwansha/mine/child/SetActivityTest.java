/*
 * Checks the settings screen. It must show the installed versionName, and its about row must start
 * AboutActivity, whose web view loads an about page that the test server really serves. Its
 * feedback row must start FeedBackActivity. The about intent is launched as its own activity so
 * its web view can be inspected, while the settings activity stays open for the last click.
 */
package com.lanbevio.baobeiwansha.mine.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.AppServer;

@RunWith(AppTestRunner.class)
public class SetActivityTest {

    @Test
    public void showsTheVersionAndOpensAboutAndFeedback() throws Exception {
        Activity set = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SetActivity.class));
        // The expected version is read from the package manager instead of being written into the
        // test, so the check holds whatever versionName is.
        String version = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        assertTrue(Screens.text(set), Screens.text(set).contains("版本号：" + version));

        set.findViewById(R.id.set_rl_about).performClick();
        Intent about = Screens.nextStarted();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        Activity page = Screens.launch(about);
        assertTrue(Screens.text(page).contains("关于我们"));
        // the page comes from the server's address, and the server answers it
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppServer.shared().url()) && url.endsWith("/othersetting/aboutus.html"));
        // The page is fetched over a real connection and the whole body is decoded as UTF-8 so the
        // heading can be matched; try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("关于我们"));
        }

        set.findViewById(R.id.set_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
