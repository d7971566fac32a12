package com.lanbevio.baobeiwansha.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import server.AppServer;
import server.LessonApi;

/** Test-only helpers of the lesson tests: media stand-in, signed links, the server's progress, views. */
public final class LessonKit {

    /** The key the lesson player (LessonPlayFragment) and the series player (PlayerActivity) sign media links with. */
    public static final String SIGN_KEY = "YOUR_HMAC_KEY";

    /** The links the app's MediaPlayers were given, in order. */
    public static final List<String> links = new ArrayList<>();

    private LessonKit() {
    }

    /** Every media link becomes a 5 s clip, prepared 10 ms after prepareAsync; the links are recorded. */
    public static void fakeMedia() {
        fakeMedia(5000);
    }

    /** Every media link becomes a clip of the given length, prepared 10 ms after prepareAsync; the links are recorded. */
    public static void fakeMedia(int millis) {
        links.clear();
        ShadowMediaPlayer.setCreateListener((mp, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            links.add(url(source));
            return new ShadowMediaPlayer.MediaInfo(millis, 10);
        });
    }

    public static String lastLink() {
        assertTrue("no media link was given to a player", !links.isEmpty());
        return links.get(links.size() - 1);
    }

    private static String url(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return (String) field.get(source);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The query of a link, values as they stand. */
    public static Map<String, String> query(String link) {
        Map<String, String> out = new LinkedHashMap<>();
        int q = link.indexOf('?');
        if (q < 0) {
            return out;
        }
        for (String pair : link.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            out.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return out;
    }

    /** Asserts the link is base plus token and ts, the token being URL-safe Base64 of HMAC-SHA1(id + ts). */
    public static void assertSigned(String link, String base, long id) throws Exception {
        assertSigned(link, base, id, SIGN_KEY);
    }

    /** The same, for a player that signs with another key literal (the full-screen player gives its own). */
    public static void assertSigned(String link, String base, long id, String key) throws Exception {
        assertTrue(link, link.startsWith(base + "?"));
        Map<String, String> query = query(link);
        String ts = query.get("ts");
        assertNotNull(link, ts);
        assertTrue(link, ts.matches("\\d+"));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String token = java.util.Base64.getUrlEncoder()
                .encodeToString(mac.doFinal((id + ts).getBytes(StandardCharsets.UTF_8)));
        assertEquals(link, token, query.get("token"));
    }

    public static String idfa() {
        return ((BaseApplication) RuntimeEnvironment.getApplication()).getIdfa();
    }

    /** What the server holds of this device's progress in a lesson (null: none). Raw maps: the server's classes live outside the sandbox. */
    @SuppressWarnings("rawtypes")
    public static Map progress(long lessonId) {
        Map all = LessonApi.progress;
        Map mine = (Map) all.get(idfa());
        return mine == null ? null : (Map) mine.get(lessonId);
    }

    @SuppressWarnings("rawtypes")
    public static int number(Map record, String key) {
        return ((Number) record.get(key)).intValue();
    }

    /** This device reaches a step of a lesson (as if it had learnt there before). */
    public static void reachStep(long lessonId, int step) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppServer.shared().url() + "/api/lesson_mine").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("idfa=" + idfa() + "&lesson_id=" + lessonId + "&current_step_number=" + step
                    + "&total_step_number=0&next_step_item_type=0&next_step_item_id=" + step).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    /** The intent an app call starts from a plain host activity. */
    public static Intent started(Consumer<Activity> call) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        call.accept(host);
        Intent next = Screens.nextStarted();
        assertNotNull("nothing was started", next);
        return next;
    }

    /** The activity the app starts next, waiting for it a while. */
    public static Intent nextStarted(long millis) {
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = Screens.nextStarted()) != null, millis);
        assertNotNull("nothing was started", next[0]);
        return next[0];
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        return (T) Screens.launch(intent);
    }

    /** The first view under root that matches, or null. */
    public static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View textView(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The clickable list row that shows a text. */
    public static View row(Activity activity, String text) {
        View row = textView(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, row);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The fragment shown last in the activity (added and not hidden), or null. */
    public static Fragment shown(FragmentActivity activity) {
        Fragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) {
                last = f;
            }
        }
        return last;
    }
}
