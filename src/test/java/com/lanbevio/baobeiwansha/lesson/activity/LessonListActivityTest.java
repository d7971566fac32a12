/*
 * Starts LessonListActivity for app 1 titled "宝宝爱看" and waits up to 10 s for the series "妈妈的儿歌" to
 * show. It then checks the title and that nine series are listed. Clicking that series' row must
 * start PlayerActivity with series 302 and app 1.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import static com.lanbevio.baobeiwansha.lesson.LessonKit.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.player.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The video series of an app ("more" on a fun section). */
@RunWith(AppTestRunner.class)
public class LessonListActivityTest {

    @Test
    public void listsTheAppsSeriesAndOpensOne() throws Exception {
        LessonListActivity a = open(started(host -> LessonListActivity.start(host, 1, "宝宝爱看")));
        assertTrue(Screens.text(a), Screens.waitFor(() -> Screens.text(a).contains("妈妈的儿歌"), 10000));
        assertTrue(Screens.text(a).contains("宝宝爱看"));
        assertEquals(9, a.lessonList.size());

        row(a, "妈妈的儿歌").performClick();

        Intent player = Screens.nextStarted();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // Series 302 is not passed to start, so it comes from the loaded list data; app id 1 is
        // the value given to LessonListActivity.start and is carried through to the player.
        assertEquals(302, player.getLongExtra("series_id", 0));
        assertEquals(1, player.getLongExtra("app_id", 0));
    }
}
