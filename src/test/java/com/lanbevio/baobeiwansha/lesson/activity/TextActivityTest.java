/*
 * Opens TextActivity with lesson 501's two off-class texts, built locally, and a start position.
 * It then checks what appears once the page is scrolled to its end. For off-class texts a "next"
 * view, gone at first, becomes visible at the end. Clicking it starts TextActivity again at the
 * following position and finishes the current reader; on the last text it shows "课程已完成" and only
 * closes. For lesson texts the view stays gone. isBigScreen is static, so it is reset after each
 * test.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import static com.lanbevio.baobeiwansha.lesson.LessonKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.bean.LessonItem;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.widget.TopOrBottomScroll;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** The full-screen text reader: the page, and "next" at the bottom of off-class texts. */
@RunWith(AppTestRunner.class)
public class TextActivityTest {

    @After
    public void tearDown() {
        LessonDetailActivity.isBigScreen = false;
    }

    /** Lesson 501's off-class texts. */
    private static List<LessonItem> offClass() {
        List<LessonItem> list = new ArrayList<>();
        // Two names give positions 0 and 1, so position 1 is the last text and the reader has no
        // following one to open.
        String[] names = {"课后读一读", "和爸爸妈妈一起唱"};
        for (int i = 0; i < names.length; i++) {
            LessonItem item = new LessonItem();
            item.setItem_name(names[i]);
            item.setItem_type(1);
            item.setItem_length(120);
            // i = 0 and 1 give 1005.html and 1006.html; the first is the URL the reader must load
            // at position 0.
            item.setItem_link(ApiConfig.HOST + "/lesson/media/" + (1005 + i) + ".html");
            list.add(item);
        }
        return list;
    }

    private static TextActivity openText(int position, boolean offClass) throws Exception {
        // The same off-class list is passed whatever the flag, so lessonTextHasNoNext differs from
        // the other tests only in offClass being false.
        return open(started(host -> TextActivity.start(host, position, offClass(), offClass)));
    }

    /** The reader scrolled to the end of a long page. */
    private static void scrollToEnd(TextActivity a) {
        WebView page = (WebView) a.findViewById(R.id.webview_lesson_detail);
        // A minimum height of 6000 px gives the scroll view room to reach a real bottom. The wait
        // gives layout up to 2 s to apply that height before scrolling to y 6000.
        page.setMinimumHeight(6000);
        page.requestLayout();
        Screens.waitFor(() -> page.getHeight() >= 6000, 2000);
        ((TopOrBottomScroll) a.findViewById(R.id.scrollView)).scrollTo(0, 6000);
        // The condition is never true, so this only lets 100 ms pass before the caller looks at
        // the next view.
        Screens.waitFor(() -> false, 100);
    }

    @Test
    public void offClassTextOffersTheNextAtTheEnd() throws Exception {
        TextActivity a = openText(0, true);
        assertTrue(Screens.text(a).contains("课后读一读"));
        assertEquals(ApiConfig.HOST + "/lesson/media/1005.html",
                shadowOf((WebView) a.findViewById(R.id.webview_lesson_detail)).getLastLoadedUrl());
        View next = a.findViewById(R.id.text_tv_next);
        // Before any scrolling the next view must be gone; it only appears once the end is
        // reached.
        assertEquals(View.GONE, next.getVisibility());

        scrollToEnd(a);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();

        Intent following = Screens.nextStarted();
        assertEquals(TextActivity.class.getName(), following.getComponent().getClassName());
        // Position 0 plus one gives 1, and the off-class flag is handed on, so the next reader
        // shows the following off-class text.
        assertEquals(1, following.getIntExtra("position", -1));
        assertTrue(following.getBooleanExtra("isOffClassType", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void lastTextSaysDoneAndCloses() throws Exception {
        // Set true so the final assertion shows that closing from the last text clears it.
        LessonDetailActivity.isBigScreen = true;
        TextActivity a = openText(1, true);
        assertTrue(Screens.text(a), Screens.text(a).contains("和爸爸妈妈一起唱"));
        scrollToEnd(a);
        assertTrue(Screens.text(a).contains("课程已完成"));

        a.findViewById(R.id.text_tv_next).performClick();

        assertTrue(a.isFinishing());
        // No screen is started from the last text; the click only finishes the reader.
        assertNull(Screens.nextStarted());
        assertFalse(LessonDetailActivity.isBigScreen);
    }

    @Test
    public void lessonTextHasNoNext() throws Exception {
        TextActivity a = openText(0, false);

        scrollToEnd(a);

        // With offClass false the view stays gone even at the bottom of the page.
        assertEquals(View.GONE, a.findViewById(R.id.text_tv_next).getVisibility());
    }
}
