/*
 * Checks GameActivity, which a host starts with a page link: the WebView must load that link, and
 * the objects registered as the JavaScript interfaces "nextLessonAction" and "finishAction" are
 * called directly, as the page's script would. Asking for the next lesson finishes with code 200
 * and isFullScreen set; closing the game finishes as cancelled and clears
 * LessonDetailActivity.isBigScreen.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import static com.lanbevio.baobeiwansha.lesson.LessonKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.listener.JsFinishCallback;
import com.lanbevio.baobeiwansha.listener.JsNextLessonCallback;
import com.lanbevio.baobeiwansha.util.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A game lesson: the page is loaded and its JavaScript closes the game or asks for the next lesson. */
@RunWith(AppTestRunner.class)
public class GameActivityTest {

    private static final String LINK = ApiConfig.HOST + "/lesson/media/1004.html";

    /**
     * isBigScreen is static, so it is raised before each test and lowered after, keeping its value
     * from carrying over to other tests.
     */
    @Before
    public void setUp() {
        LessonDetailActivity.isBigScreen = true;
    }

    @After
    public void tearDown() {
        LessonDetailActivity.isBigScreen = false;
    }

    private static WebView openGame() throws Exception {
        GameActivity a = open(started(host -> GameActivity.startActivityForResult(host, LINK)));
        WebView page = (WebView) a.findViewById(R.id.webView);
        // The WebView's shadow records the last URL it was told to load, which shows the link
        // reached the page unchanged.
        assertEquals(LINK, shadowOf(page).getLastLoadedUrl());
        return page;
    }

    @Test
    public void pageAsksForTheNextLesson() throws Exception {
        WebView page = openGame();
        Activity a = (Activity) page.getContext();

        ((JsNextLessonCallback) shadowOf(page).getJavascriptInterface("nextLessonAction")).jsNextLesson();

        assertTrue(a.isFinishing());
        assertEquals(200, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isFullScreen", false));
    }

    @Test
    public void pageClosesTheGame() throws Exception {
        WebView page = openGame();
        Activity a = (Activity) page.getContext();

        ((JsFinishCallback) shadowOf(page).getJavascriptInterface("finishAction")).jsFinish();

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertFalse(LessonDetailActivity.isBigScreen);
    }
}
