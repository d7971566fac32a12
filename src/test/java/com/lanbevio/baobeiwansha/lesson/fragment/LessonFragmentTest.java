/*
 * Builds MainActivity, clicks the lesson tab and waits up to 10 s for a given text, then checks
 * which category rows show for the baby's stored age. With age 6 stored in SpUtils, "感统运动" shows
 * and "动手探索" does not. Tapping a tile in the "语言启蒙" row starts CategoryDetailActivity with
 * category 1 and a combined title. With no age stored, both rows show.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import static com.lanbevio.baobeiwansha.lesson.LessonKit.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.activity.MainActivity;
import com.lanbevio.baobeiwansha.lesson.activity.CategoryDetailActivity;
import com.lanbevio.baobeiwansha.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The lesson tab (学堂): rows of categories by the baby's age. */
@RunWith(AppTestRunner.class)
public class LessonFragmentTest {

    private static Activity lessonTab(String shows) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shadow clock is moved 2 s forward after setup, before the tab is clicked.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.tab_lesson).performClick();
        assertTrue(Screens.text(main), Screens.waitFor(() -> Screens.text(main).contains(shows), 10000));
        return main;
    }

    @Test
    public void rowsFollowTheBabysAgeAndATileOpensItsCategory() throws Exception {
        // The age must be stored before MainActivity is built, because the tab reads it when it
        // loads its rows.
        SpUtils.put(RuntimeEnvironment.getApplication(), "age", 6);
        Activity main = lessonTab("语言启蒙");
        String shown = Screens.text(main);
        assertTrue(shown, shown.contains("感统运动"));
        assertFalse(shown, shown.contains("动手探索"));

        // The row is the parent of the view showing the category name. The search for a view with
        // id itemview runs only inside that row, so the click hits one of this row's tiles.
        View row = (View) textView(main.getWindow().getDecorView(), "语言启蒙").getParent();
        find(row, v -> v.getId() == R.id.itemview).performClick();

        Intent category = Screens.nextStarted();
        assertEquals(CategoryDetailActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(1, category.getLongExtra("categoryId", 0));
        // The title joins the tile's name with the row's name in brackets.
        assertEquals("儿歌童谣[语言启蒙]", category.getStringExtra("title"));
    }

    @Test
    public void withoutABabyAllRowsShow() {
        Activity main = lessonTab("语言启蒙");
        String shown = Screens.text(main);
        assertTrue(shown, shown.contains("动手探索"));
        assertTrue(shown, shown.contains("感统运动"));
    }
}
