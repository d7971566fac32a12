/*
 * Opens LessonDetailActivity for lesson 501, picks an item by its gallery position and waits for
 * the matching fragment. Each test then drives that fragment. A text tap opens TextActivity, with
 * the off-class list when reached through the recommend tag. Video and audio play their links on
 * tap, and the video's full-screen button starts LessonPlayActivity for a result. The game cover
 * opens GameActivity. A user's pause must survive leaving and returning to the screen. Media is
 * faked and the static isBigScreen is reset around every test.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import static com.lanbevio.baobeiwansha.lesson.LessonKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.bean.LessonItem;
import com.lanbevio.baobeiwansha.lesson.activity.GameActivity;
import com.lanbevio.baobeiwansha.lesson.activity.LessonDetailActivity;
import com.lanbevio.baobeiwansha.lesson.activity.LessonPlayActivity;
import com.lanbevio.baobeiwansha.lesson.activity.TextActivity;
import com.lanbevio.baobeiwansha.util.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** Each item type of a lesson opens its view in the lesson detail (TextFragment, LessonPlayFragment, AudioFragment, GameFragment). */
@RunWith(AppTestRunner.class)
public class LessonItemsTest {

    /**
     * Every item link of lesson 501 lies under this path: 1001.html text, 1002.mp4 video, 1003.mp3
     * audio, 1004.html game, 1005.html the first off-class text.
     */
    private static final String MEDIA = ApiConfig.HOST + "/lesson/media/";

    @Before
    public void setUp() {
        fakeMedia();
        LessonDetailActivity.isBigScreen = false;
    }

    @After
    public void tearDown() {
        LessonDetailActivity.isBigScreen = false;
    }

    /** Lesson 501 (认识儿歌 text, 看视频学唱 video, 听一听 audio, 小游戏 game) with the item at position picked in the gallery. */
    private static LessonDetailActivity pick(int position, Class<?> fragment) throws Exception {
        // Discards the controller for tests that never leave the screen.
        return pickKept(position, fragment).get();
    }

    /** The same, with the screen's controller kept to leave the screen and come back. */
    private static ActivityController<LessonDetailActivity> pickKept(int position, Class<?> fragment) throws Exception {
        // The intent comes from LessonDetailActivity's own startActivityForResult, and setup runs
        // the activity up to resumed.
        ActivityController<LessonDetailActivity> screen = Robolectric.buildActivity(LessonDetailActivity.class,
                started(host -> LessonDetailActivity.startActivityForResult(host, 501))).setup();
        LessonDetailActivity a = screen.get();
        // Waits up to 10 s for "开始学习" to show before touching the gallery, so the lesson's items
        // are loaded when the selection is made.
        assertTrue(Screens.waitFor(() -> Screens.text(a).contains("开始学习"), 10000));
        ((Gallery) a.findViewById(R.id.item_lesson_detail_gallery)).setSelection(position);
        // The fragment is checked by its class, which shows that the selected position maps to the
        // expected item type.
        assertTrue("no " + fragment.getSimpleName(), Screens.waitFor(() -> fragment.isInstance(shown(a)), 5000));
        return screen;
    }

    private static void tap(View view) {
        // DOWN and UP are sent 50 ms apart at the same point (10, 10), so the view sees a short
        // tap rather than a click call that skips its touch handling.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void textShowsThePageAndTapOpensItFullScreen() throws Exception {
        LessonDetailActivity a = pick(0, TextFragment.class);
        WebView page = (WebView) shown(a).getView().findViewById(R.id.webview_fragment_text);
        // Position 0 is the text item, so its page loads 1001.html.
        assertEquals(MEDIA + "1001.html", shadowOf(page).getLastLoadedUrl());

        tap(page);

        Intent next = Screens.nextStarted();
        assertEquals(TextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("position", -1));
        // The default passed here is true, so the check fails unless the extra is present and
        // false.
        assertFalse(next.getBooleanExtra("isOffClassType", true));
    }

    @Test
    public void offClassTextOpensWithTheOffClassList() throws Exception {
        // Position 3 is the game item. The recommend tag then switches the detail to the off-class
        // text, which loads 1005.html instead of the lesson's own text.
        LessonDetailActivity a = pick(3, GameFragment.class);
        a.findViewById(R.id.gallerty_tag_recommend).performClick();
        assertTrue(Screens.waitFor(() -> shown(a) instanceof TextFragment, 5000));
        WebView page = (WebView) shown(a).getView().findViewById(R.id.webview_fragment_text);
        assertEquals(MEDIA + "1005.html", shadowOf(page).getLastLoadedUrl());

        tap(page);

        Intent next = Screens.nextStarted();
        assertTrue(next.getBooleanExtra("isOffClassType", false));
        // The list handed over holds both off-class texts, and the position extra must point at
        // "课后读一读" within it.
        List<?> items = (List<?>) next.getExtras().getSerializable("lessonDetailBeanList");
        assertEquals("课后读一读", ((LessonItem) items.get(next.getIntExtra("position", -1))).getItem_name());
        assertEquals(2, items.size());
    }

    @Test
    public void videoPlaysTheSignedLinkOnTap() throws Exception {
        LessonDetailActivity a = pick(1, LessonPlayFragment.class);
        LessonPlayFragment video = (LessonPlayFragment) shown(a);

        video.getView().findViewById(R.id.lesson_detail_action).performClick();

        // The video is signed for sub id 10002. The audio test, by contrast, expects its link
        // unchanged.
        assertSigned(lastLink(), MEDIA + "1002.mp4", 10002);
        assertTrue("not playing after prepare", Screens.waitFor(() -> video.mediaPlayer.isPlaying(), 5000));
        // Once playback starts, the loading overlay must be hidden.
        assertEquals(View.GONE, video.getView().findViewById(R.id.loading_rl).getVisibility());
    }

    @Test
    public void videoFullScreenHandsOverLinkAndItem() throws Exception {
        LessonDetailActivity a = pick(1, LessonPlayFragment.class);

        a.findViewById(R.id.player_btn_fullscreen).performClick();

        // Full screen is started for a result with request code 74, so LessonDetailActivity can
        // take back what LessonPlayActivity returns.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(74, started.requestCode);
        Intent next = started.intent;
        assertEquals(LessonPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MEDIA + "1002.mp4", next.getStringExtra("linkStr"));
        assertEquals(10002, next.getLongExtra("subId", 0));
    }

    @Test
    public void audioPlaysTheItemLinkOnTap() throws Exception {
        // The audio tests fake media of 600000 ms, long enough that it cannot end during the
        // checks.
        fakeMedia(600000);
        LessonDetailActivity a = pick(2, AudioFragment.class);
        AudioFragment audio = (AudioFragment) shown(a);

        audio.getView().findViewById(R.id.audio_action).performClick();

        assertEquals(MEDIA + "1003.mp3", lastLink());
        assertTrue("not playing after prepare", Screens.waitFor(() -> audio.mediaPlayer.isPlaying(), 5000));
        // The audio action layout is hidden once playback starts.
        assertEquals(View.GONE, audio.getView().findViewById(R.id.audio_rl_action).getVisibility());
    }

    @Test
    public void gameCoverOpensTheGame() throws Exception {
        LessonDetailActivity a = pick(3, GameFragment.class);

        shown(a).getView().findViewById(R.id.game_riv).performClick();

        Intent next = Screens.nextStarted();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MEDIA + "1004.html", next.getStringExtra("linkStr"));
    }

    @Test
    public void videoPausedByTheUserStaysPausedAfterLeavingAndComingBack() throws Exception {
        // The controller is kept so the activity can be taken through pause, stop, restart, start
        // and resume.
        ActivityController<LessonDetailActivity> screen = pickKept(1, LessonPlayFragment.class);
        LessonPlayFragment video = (LessonPlayFragment) shown(screen.get());
        video.getView().findViewById(R.id.lesson_detail_action).performClick();
        assertTrue(Screens.waitFor(() -> video.mediaPlayer.isPlaying(), 5000));
        // This button toggles playback, so one click after playing has started pauses it.
        video.getView().findViewById(R.id.player_btn_begin).performClick();
        assertFalse(video.mediaPlayer.isPlaying());

        // Runs the screen through a full leave and return; resuming must not restart playback that
        // the user paused.
        screen.pause().stop().restart().start().resume();

        assertFalse("playback restarted against the user's pause", video.mediaPlayer.isPlaying());
    }

    @Test
    public void audioPausedByTheUserStaysPausedAfterLeavingAndComingBack() throws Exception {
        fakeMedia(600000);
        // The same lifecycle check as for video, applied to the audio fragment and its own player.
        ActivityController<LessonDetailActivity> screen = pickKept(2, AudioFragment.class);
        AudioFragment audio = (AudioFragment) shown(screen.get());
        audio.getView().findViewById(R.id.audio_action).performClick();
        assertTrue(Screens.waitFor(() -> audio.mediaPlayer.isPlaying(), 5000));
        audio.getView().findViewById(R.id.player_btn_begin).performClick();
        assertFalse(audio.mediaPlayer.isPlaying());

        screen.pause().stop().restart().start().resume();

        assertFalse("playback restarted against the user's pause", audio.mediaPlayer.isPlaying());
    }
}
