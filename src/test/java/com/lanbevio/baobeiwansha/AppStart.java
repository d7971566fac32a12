package com.lanbevio.baobeiwansha;

import android.app.Activity;
import android.content.Intent;

import com.lanbevio.baobeiwansha.activity.SplashActivity;
import com.lanbevio.baobeiwansha.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.AppServer;

/**
 * The start: Robolectric, as the host, launches the launcher activity (SplashActivity) with the server
 * replacement running, follows the app to each screen it opens, prints the visible text of each and writes a
 * screenshot under target/screens/. Run it as README.md says; -Dstart.run=later starts as a run after the first
 * (no guide), -Dstart.as=user with a logged-in user, -Dstart.version=x.y.z puts a newer version on the server.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.shared();
        String version = System.getProperty("start.version");
        if (version != null) {
            server.state.settings.put("version", version);
        }
        if ("later".equals(System.getProperty("start.run"))) {
            SpUtils.put(RuntimeEnvironment.getApplication(), "isFirst", false);
            SpUtils.put(RuntimeEnvironment.getApplication(), "versionCode", BuildConfig.VERSION_CODE);
        }
        if ("user".equals(System.getProperty("start.as"))) {
            Screens.logIn("13800000000");
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(screen, "splash");
        for (int step = 0; step < 3; step++) {
            final Intent[] next = new Intent[1];
            Screens.waitFor(() -> (next[0] = Screens.nextStarted()) != null || !Screens.dialogText().isEmpty(), 10000);
            if (next[0] == null) {
                String dialog = Screens.dialogText();
                System.out.println(dialog.isEmpty() ? "== stays on " + screen.getClass().getSimpleName()
                        : "== dialog on " + screen.getClass().getSimpleName() + " ==\n" + dialog);
                break;
            }
            System.out.println("== started " + next[0].getComponent().getClassName());
            screen = Screens.launch(next[0]);
            Screens.waitFor(() -> false, 3000);
            show(screen, screen.getClass().getSimpleName());
        }
    }

    private static void show(Activity screen, String name) throws Exception {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==\n" + Screens.text(screen)
                + "(screenshot " + Screens.screenshot(screen, name) + ")");
    }
}
