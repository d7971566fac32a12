/*
 * Exercises LessonDetailActivity against the test server's lessons: each test opens a lesson as a
 * lesson row would, then drives the start or continue button, the full-screen player, sharing, an
 * unknown id and back. Progress is read on the server through LessonKit.progress, keyed by this
 * device's idfa, and reachStep stores progress before the screen opens, so the screen picks the
 * step it shows from the server. The static isBigScreen flag is reset around each test, as it
 * would otherwise carry over.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import static com.lanbevio.baobeiwansha.lesson.LessonKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.bean.LessonItem;
import com.lanbevio.baobeiwansha.lesson.fragment.AudioFragment;
import com.lanbevio.baobeiwansha.lesson.fragment.LessonPlayFragment;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class LessonDetailActivityTest {

    @Before
    public void setUp() {
        // Media players get short clips, so the full-screen video ends by itself within its test's
        // 15 s wait.
        fakeMedia();
        LessonDetailActivity.isBigScreen = false;
    }

    @After
    public void tearDown() {
        LessonDetailActivity.isBigScreen = false;
    }

    /** Lesson detail as a lesson row opens it, once its header is shown. */
    static LessonDetailActivity openLesson(long lessonId) throws Exception {
        LessonDetailActivity a = open(started(host -> LessonDetailActivity.startActivityForResult(host, lessonId)));
        // "学习" is part of both 开始学习 and 继续学习, so the wait succeeds whether or not the lesson was
        // started.
        assertTrue(Screens.text(a), Screens.waitFor(() -> Screens.text(a).contains("学习"), 10000));
        return a;
    }

    @Test
    public void startShowsLessonOpensFirstItemAndRecordsStep() throws Exception {
        LessonDetailActivity a = openLesson(501);
        String shown = Screens.text(a);
        for (String text : new String[]{"学唱《小星星》", "10分钟", "适合年龄1-3岁", "人已学习", "开始学习", "认识儿歌"}) {
            assertTrue(shown, shown.contains(text));
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.lesson_detail_iv_video).getVisibility());

        // The action button records step 1 of 4 on the server with next item type 2 and id 1,
        // turns into 继续学习, and starts TextActivity at position 0 with the lesson's items as a
        // serializable extra.
        a.findViewById(R.id.lesson_detail_tv_action).performClick();

        assertTrue(Screens.waitFor(() -> progress(501) != null, 10000));
        Map step = progress(501);
        assertEquals(1, number(step, "current_step_number"));
        assertEquals(4, number(step, "total_step_number"));
        assertEquals(2, number(step, "next_step_item_type"));
        assertEquals(1, number(step, "next_step_item_id"));
        assertTrue(Screens.text(a).contains("继续学习"));
        Intent text = nextStarted(5000);
        assertEquals(TextActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(0, text.getIntExtra("position", -1));
        assertFalse(text.getBooleanExtra("isOffClassType", true));
        List<?> items = (List<?>) text.getExtras().getSerializable("lessonDetailBeanList");
        assertEquals("认识儿歌", ((LessonItem) items.get(0)).getItem_name());
    }

    @Test
    public void continueOpensTheStepReached() throws Exception {
        // With step 3 reached, opening the lesson goes straight to that step's audio fragment,
        // subtitled "听一听".
        reachStep(501, 3);

        LessonDetailActivity a = openLesson(501);

        assertTrue(Screens.text(a), Screens.waitFor(() -> shown(a) instanceof AudioFragment, 5000));
        assertTrue(Screens.text(a).contains("继续学习"));
        assertEquals("听一听", ((android.widget.TextView) a.findViewById(R.id.lesson_detail_sub_title)).getText().toString());
    }

    @Test
    public void finishedVideoMovesToNextItemAndRecordsStep() throws Exception {
        // Step 2 is the video item; the full-screen button starts LessonPlayActivity, whose clip
        // ends and finishes it. Its result is handed back with receiveResult, and the detail
        // screen moves on to the audio item and records step 3.
        reachStep(501, 2);
        LessonDetailActivity a = openLesson(501);
        assertTrue(Screens.waitFor(() -> shown(a) instanceof LessonPlayFragment, 5000));

        a.findViewById(R.id.player_btn_fullscreen).performClick();
        Intent full = Screens.nextStarted();
        assertEquals(LessonPlayActivity.class.getName(), full.getComponent().getClassName());
        LessonPlayActivity player = open(full);
        assertTrue("the video never ended", Screens.waitFor(player::isFinishing, 15000));
        shadowOf(a).receiveResult(full, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());

        assertTrue(Screens.text(a), Screens.waitFor(() -> shown(a) instanceof AudioFragment, 5000));
        assertTrue(Screens.waitFor(() -> number(progress(501), "current_step_number") == 3, 10000));
        assertEquals(3, number(progress(501), "next_step_item_id"));
    }

    @Test
    public void shareOffersTheLesson() throws Exception {
        LessonDetailActivity a = openLesson(501);
        // The one-element array lets the anonymous listener set a flag the wait can read; status
        // 200 marks a completed share.
        boolean[] done = new boolean[1];
        ((BaseApplication) RuntimeEnvironment.getApplication()).getShareService().registerListener(
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
                        done[0] = status == 200;
                    }
                });

        a.findViewById(R.id.title_share).performClick();

        assertTrue(Screens.waitFor(() -> done[0], 5000));
        // The share service keeps its content in a private field, read by reflection: the lesson
        // title, a comma and the app's download link.
        java.lang.reflect.Field content = com.umeng.socialize.controller.UMSocialService.class.getDeclaredField("shareContent");
        content.setAccessible(true);
        assertEquals("学唱《小星星》,http://a.app.qq.com/o/simple.jsp?pkgname=com.lanbevio.baobeiwansha",
                content.get(((BaseApplication) RuntimeEnvironment.getApplication()).getShareService()));
    }

    @Test
    public void unknownLessonShowsTheError() throws Exception {
        // Id 9999 has no lesson, so the load fails, the error text shows and no start button
        // appears.
        LessonDetailActivity a = open(started(host -> LessonDetailActivity.startActivityForResult(host, 9999)));

        assertTrue(Screens.text(a), Screens.waitFor(() -> Screens.text(a).contains("网络不给力"), 10000));
        assertFalse(Screens.text(a).contains("开始学习"));
    }

    @Test
    public void backAsksCallerToRefreshOnlyAfterLearning() throws Exception {
        // Leaving a lesson that was only looked at gives no 200 result; after the start button
        // opens a text item and back leaves it, back on the lesson gives 200 with isNeedRefresh.
        LessonDetailActivity looked = openLesson(502);
        looked.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(looked.isFinishing());
        assertNotEquals(200, shadowOf(looked).getResultCode());

        LessonDetailActivity learnt = openLesson(502);
        learnt.findViewById(R.id.lesson_detail_tv_action).performClick();
        TextActivity text = open(nextStarted(5000));
        text.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        learnt.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(200, shadowOf(learnt).getResultCode());
        assertTrue(shadowOf(learnt).getResultIntent().getBooleanExtra("isNeedRefresh", false));
    }

    @Test
    public void aNewLessonClosesOnTheFirstBackAfterOneLeftInBigScreen() throws Exception {
        // On the reached audio step the action button keeps an audio fragment shown, and
        // title_back then finishes the screen; lesson 502, opened next, must close on its very
        // first back.
        reachStep(501, 3);
        LessonDetailActivity big = openLesson(501);
        assertTrue(Screens.waitFor(() -> shown(big) instanceof AudioFragment, 5000));
        big.findViewById(R.id.lesson_detail_tv_action).performClick();
        assertTrue(Screens.waitFor(() -> shown(big) instanceof AudioFragment, 5000));
        big.findViewById(R.id.title_back).performClick();
        assertTrue(big.isFinishing());

        LessonDetailActivity next = openLesson(502);
        next.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue("the first back did not close the new lesson", next.isFinishing());
    }
}
