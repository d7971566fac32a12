/*
 * Opens CategoryDetailActivity the two ways the app does: through startForResult from a host
 * activity for one category, and through the lesson card of a freshly set-up MainActivity. The
 * card opens the recommended lessons when no lesson has progress, or the started lesson itself
 * and, through its more button, 我的课程. Each list is waited for until a known lesson title shows;
 * the tests then check paging through lessonList and page, the intent a row starts, and that a
 * refresh request from a lesson is passed back in the result when the list closes.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import static com.lanbevio.baobeiwansha.lesson.LessonKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A category's lessons, 推荐 and 我的课程, from the lesson tab and from the fun tab's lesson card. */
@RunWith(AppTestRunner.class)
public class CategoryDetailActivityTest {

    /**
     * Waiting up to 10 s for a known title is the sign that the first page is on screen.
     */
    private static CategoryDetailActivity openList(Intent intent, String shows) throws Exception {
        CategoryDetailActivity a = open(intent);
        assertTrue(Screens.text(a), Screens.waitFor(() -> Screens.text(a).contains(shows), 10000));
        return a;
    }

    /** The fun tab of a fresh start, once its lesson card is shown. */
    private static Activity funTab() {
        // The card is filled after setup, so the wait needs both the card view and some text in
        // it.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Screens.text(main), Screens.waitFor(() -> main.findViewById(R.id.fun_header_lesson_detail) != null
                && !Screens.text(main.findViewById(R.id.fun_header_lesson_detail)).isEmpty(), 15000));
        return main;
    }

    @Test
    public void categoryListsItsLessonsPageByPage() throws Exception {
        // Category 1 holds 12 lessons in pages of 10: scrolling to position 10 loads the second
        // page and position 11 lays out its last row. A row click starts LessonDetailActivity with
        // the lesson's id in the lessonId extra, 512 for "学唱《采蘑菇的小姑娘》".
        CategoryDetailActivity a = openList(started(host -> CategoryDetailActivity.startForResult(host, 1, "儿歌童谣[语言启蒙]")), "学唱《小星星》");
        assertTrue(Screens.text(a).contains("儿歌童谣[语言启蒙]"));
        assertFalse(Screens.text(a).contains("小熊的新朋友"));
        assertEquals(10, a.lessonList.size());

        a.recyclerView.scrollVerticallyToPosition(10);
        assertTrue(Screens.waitFor(() -> a.lessonList.size() == 12, 10000));
        a.recyclerView.scrollVerticallyToPosition(11);
        assertTrue(Screens.text(a), Screens.waitFor(() -> Screens.text(a).contains("学唱《采蘑菇的小姑娘》"), 5000));

        row(a, "学唱《采蘑菇的小姑娘》").performClick();
        Intent detail = Screens.nextStarted();
        assertEquals(LessonDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(512, detail.getLongExtra("lessonId", 0));
    }

    @Test
    public void lastPageStopsPaging() throws Exception {
        // Category 3 holds two lessons, so the first page is already short; a loadMore called by
        // hand must neither add lessons nor move page past 1.
        CategoryDetailActivity a = openList(started(host -> CategoryDetailActivity.startForResult(host, 3, "手工制作[动手探索]")), "彩色手印画");
        assertEquals(2, a.lessonList.size());

        a.loadMore(2, 1);
        // The always-false wait just lets a second of background work run before the counts are
        // read.
        Screens.waitFor(() -> false, 1000);

        assertEquals(2, a.lessonList.size());
        assertEquals(1, a.page);
    }

    @Test
    public void funCardWithoutLessonOpensTheSuggestions() throws Exception {
        // No lesson has progress on this device, so the card invites a look at the lessons, and
        // its click opens the recommended list with "踩气球" before "钻山洞".
        Activity main = funTab();
        assertTrue(Screens.text(main).contains("快去看看精品课程"));

        main.findViewById(R.id.fun_header_lesson_detail).performClick();

        CategoryDetailActivity a = openList(Screens.nextStarted(), "人已学习");
        String shown = Screens.text(a);
        assertTrue(shown, shown.contains("推荐"));
        assertTrue(shown, shown.indexOf("踩气球") < shown.indexOf("钻山洞"));
    }

    @Test
    public void funCardOfAStartedLessonOpensItAndMyLessons() throws Exception {
        // Progress at step 2 of lesson 603 is posted to the server first, so the card shows that
        // lesson as 完成2/3步.
        reachStep(603, 2);
        Activity main = funTab();
        String card = Screens.text(main.findViewById(R.id.fun_header_lesson_detail));
        assertTrue(card, card.contains("彩色手印画"));
        assertTrue(card, card.contains("完成2/3步"));

        main.findViewById(R.id.fun_header_lesson_detail).performClick();
        Intent lesson = Screens.nextStarted();
        assertEquals(LessonDetailActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(603, lesson.getLongExtra("lessonId", 0));

        // The more button opens 我的课程, which lists the started lesson and not the lessons of other
        // categories.
        main.findViewById(R.id.fun_header_lesson_more).performClick();
        CategoryDetailActivity mine = openList(Screens.nextStarted(), "彩色手印画");
        assertTrue(Screens.text(mine).contains("我的课程"));
        assertFalse(Screens.text(mine).contains("学唱《小星星》"));
    }

    @Test
    public void backPassesOnTheRefreshALessonAsked() throws Exception {
        CategoryDetailActivity a = openList(started(host -> CategoryDetailActivity.startForResult(host, 1, "儿歌童谣[语言启蒙]")), "学唱《小星星》");
        row(a, "学唱《小星星》").performClick();
        Intent detail = Screens.nextStarted();
        // receiveResult hands the list the result a lesson returns; back must then finish the list
        // with code 200 and the isNeedRefresh flag carried on.
        shadowOf(a).receiveResult(detail, 200, new Intent().putExtra("isNeedRefresh", true));

        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(a.isFinishing());
        assertEquals(200, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isNeedRefresh", false));
    }
}
