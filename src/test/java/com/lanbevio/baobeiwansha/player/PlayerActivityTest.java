/*
 * Checks the video series player with fake media. Opening a series must play its first video and
 * list the series, and a playlist row must switch to its own video. The play button must toggle
 * between its two labels, and a user's pause must survive the activity being stopped and
 * restarted. openSeries starts PlayerActivity through PlayerActivity.start and waits up to 10
 * seconds for the media player to play. The last requested link is then checked as signed against
 * ApiConfig.VIDEO_MP4_URL.
 */
package com.lanbevio.baobeiwansha.player;

import static com.lanbevio.baobeiwansha.lesson.LessonKit.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.util.ApiConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A video series' player: the first video plays, the playlist lists the series, a row plays its video. */
@RunWith(AppTestRunner.class)
public class PlayerActivityTest {

    @Before
    public void setUp() {
        // Runs before each test so that playback works without real video; the last test calls it
        // again with an argument.
        fakeMedia();
    }

    private static PlayerActivity openSeries(long seriesId) throws Exception {
        PlayerActivity a = open(started(host -> PlayerActivity.start(host, seriesId, 1)));
        // The screen text is the failure message, so a failed wait shows what the player
        // displayed.
        assertTrue(Screens.text(a), Screens.waitFor(() -> a.mediaPlayer.isPlaying(), 10000));
        return a;
    }

    private static String title(PlayerActivity a) {
        return ((TextView) a.findViewById(R.id.player_tv_title)).getText().toString();
    }

    @Test
    public void playsTheFirstVideoWithThePlaylist() throws Exception {
        PlayerActivity a = openSeries(302);

        assertSigned(lastLink(), ApiConfig.VIDEO_MP4_URL, 70005);
        // The link's query must carry app_id 1 and the same vid that assertSigned was given above.
        assertEquals("1", query(lastLink()).get("app_id"));
        assertEquals("70005", query(lastLink()).get("vid"));
        assertEquals("妈妈的儿歌 第1集", title(a));
        assertTrue(Screens.text(a), Screens.text(a).contains("妈妈的儿歌 第2集"));
    }

    @Test
    public void aPlaylistRowPlaysItsVideo() throws Exception {
        PlayerActivity a = openSeries(301);

        row(a, "黑白世界 第3集").performClick();

        // The new link is requested asynchronously, so the test waits for its vid before checking
        // the signature.
        assertTrue(Screens.waitFor(() -> lastLink().contains("vid=70003"), 5000));
        assertSigned(lastLink(), ApiConfig.VIDEO_MP4_URL, 70003);
        assertTrue(Screens.waitFor(() -> a.mediaPlayer.isPlaying(), 5000));
        assertEquals("黑白世界 第3集", title(a));
    }

    @Test
    public void thePlayButtonSaysWhatATapDoes() throws Exception {
        PlayerActivity a = openSeries(302);
        TextView play = (TextView) a.findViewById(R.id.player_btn_begin);
        // While the player is playing, the button shows the pause label; each click flips both the
        // player state and the label.
        assertEquals("暂停", play.getText().toString());

        play.performClick();
        assertFalse(a.mediaPlayer.isPlaying());
        assertEquals("播放", play.getText().toString());

        play.performClick();
        assertTrue(a.mediaPlayer.isPlaying());
        assertEquals("暂停", play.getText().toString());
    }

    @Test
    public void aPauseHoldsWhenTheUserComesBackAndProgressGoesOnAfterPlay() throws Exception {
        fakeMedia(600000);
        ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class,
                started(host -> PlayerActivity.start(host, 302, 1))).setup();
        PlayerActivity a = screen.get();
        assertTrue(Screens.waitFor(() -> a.mediaPlayer.isPlaying(), 10000));
        TextView play = (TextView) a.findViewById(R.id.player_btn_begin);
        play.performClick();

        // Runs the lifecycle of leaving the screen and coming back; the paused player must stay
        // paused through all of it.
        screen.pause().stop().restart().start().resume();

        assertFalse("playback restarted against the user's pause", a.mediaPlayer.isPlaying());
        assertEquals("播放", play.getText().toString());
        play.performClick();
        // The position is read right after play resumes, so within 5 seconds the bar must pass it
        // by more than 1000.
        int from = a.mediaPlayer.getCurrentPosition();
        assertTrue("the progress bar stopped", Screens.waitFor(() -> a.progressBar.getProgress() > from + 1000, 5000));
    }
}
