/*
 * Opens LessonPlayActivity through startForResult with one link, sub id 10002 and a start
 * position, with media faked in setUp. The tests check three results: the played link is signed
 * for that sub id and a video that ends finishes with result 200 and isFullScreen true; start
 * position 8000 resumes at 3000; back finishes with result 200, a videoLength extra and
 * isFullScreen false. LessonDetailActivity.isBigScreen is static, so it is reset before and after
 * each test and one test's value cannot leak into the next.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import static com.lanbevio.baobeiwansha.lesson.LessonKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.util.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The full-screen lesson video: the signed link, resuming, and what it hands back. */
@RunWith(AppTestRunner.class)
public class LessonPlayActivityTest {

    /**
     * The same link is used by every test, so the signature check and the playback checks all
     * refer to one media file under ApiConfig.HOST.
     */
    private static final String LINK = ApiConfig.HOST + "/lesson/media/1002.mp4";

    @Before
    public void setUp() {
        fakeMedia();
        LessonDetailActivity.isBigScreen = false;
    }

    @After
    public void tearDown() {
        LessonDetailActivity.isBigScreen = false;
    }

    @Test
    public void playsTheSignedLinkAndReportsTheEnd() throws Exception {
        Intent intent = started(host -> LessonPlayActivity.startForResult(host, LINK, 10002, 0));
        LessonPlayActivity a = open(intent);

        // The link handed to the faked player must carry a signature for this link and sub id
        // 10002, not just the bare link passed to startForResult.
        assertSigned(lastLink(), LINK, 10002, "HMAC_KEY_PLACEHOLDER");
        assertTrue("not playing after prepare", Screens.waitFor(() -> a.mediaPlayer.isPlaying(), 5000));

        // The wait is 15 s, so the faked media has to reach its end within that time for the
        // activity to finish by itself.
        assertTrue("the video never ended", Screens.waitFor(a::isFinishing, 15000));
        assertEquals(200, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isFullScreen", false));
    }

    @Test
    public void resumesFiveSecondsBeforeTheRecordedPosition() throws Exception {
        LessonPlayActivity a = open(started(host -> LessonPlayActivity.startForResult(host, LINK, 10002, 8000)));

        assertTrue(Screens.waitFor(() -> a.mediaPlayer.isPlaying(), 5000));
        // 8000 − 5000 = 3000: the seek bar starts five seconds before the recorded position. The
        // player's own position only has to be at least 3000, since playback may already have
        // moved on by the time it is read.
        assertEquals(3000, a.seekBar.getProgress());
        assertTrue(String.valueOf(a.mediaPlayer.getCurrentPosition()), a.mediaPlayer.getCurrentPosition() >= 3000);
    }

    @Test
    public void backHandsThePositionBack() throws Exception {
        // Set to true first, so the final assertion shows that leaving with back clears it rather
        // than finding it false already.
        LessonDetailActivity.isBigScreen = true;
        LessonPlayActivity a = open(started(host -> LessonPlayActivity.startForResult(host, LINK, 10002, 0)));
        assertTrue(Screens.waitFor(() -> a.mediaPlayer.isPlaying(), 5000));

        // Back is sent as a key event straight to onKeyDown, so the activity itself builds the
        // result instead of only being finished from outside.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(a.isFinishing());
        assertEquals(200, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().hasExtra("videoLength"));
        assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("isFullScreen", false));
        assertFalse(LessonDetailActivity.isBigScreen);
    }
}
