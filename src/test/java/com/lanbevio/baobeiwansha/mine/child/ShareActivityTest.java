/*
 * Checks the screen that lists a user's own forum posts. It must show their titles and bodies, and
 * a row tap must open the post's detail screen. A row's delete button must remove the post on the
 * server and pass its id on to the app, and an empty list must show a placeholder. The post helper
 * creates posts through the server's forum_add API. onServer scans the server's static post list
 * to tell whether a post still exists.
 */
package com.lanbevio.baobeiwansha.mine.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.mine.MineData;
import com.lanbevio.baobeiwansha.square.child.SquareDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.ForumApi;
import server.State;

@RunWith(AppTestRunner.class)
public class ShareActivityTest {

    /** A forum post of the user's, without pictures. */
    private static long post(State.User user, String title) throws Exception {
        // The body is the title plus a fixed suffix, so a test can check for the body text as well
        // as the title.
        return JSON.parseObject(Screens.http("/api/forum_add" + MineData.query(user),
                "title=" + MineData.enc(title) + "&content=" + MineData.enc(title + "的正文") + "&images=[]")).getLongValue("post_id");
    }

    private static boolean onServer(long id) {
        // Linear scan; returns true at the first post with a matching id, and false when none
        // matches or the list is empty.
        for (ForumApi.Post post : ForumApi.posts) {
            if (post.id == id) {
                return true;
            }
        }
        return false;
    }

    private static ShareActivity open(State.User user) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("userid", user.id);
        return (ShareActivity) Screens.launch(intent);
    }

    @Test
    public void listsMyPostsAndOpensOne() throws Exception {
        State.User user = MineData.user("13977000701", 0);
        post(user, "沙坑挖宝");
        long second = post(user, "吹泡泡");
        ShareActivity screen = open(user);
        assertTrue(Screens.waitFor(() -> Screens.text(screen).contains("吹泡泡"), 5000));
        assertTrue(Screens.text(screen), Screens.text(screen).contains("沙坑挖宝的正文"));

        // The row is found by its title, but the click goes to its itemview child.
        MineData.row(screen.getWindow().getDecorView(), "吹泡泡").findViewById(R.id.itemview).performClick();
        Intent next = Screens.nextStarted();
        assertEquals(SquareDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(second, next.getLongExtra("forumpostid", 0));
    }

    @Test
    public void deletesAPostAndTellsTheForumFeed() throws Exception {
        State.User user = MineData.user("13977000702", 0);
        long kept = post(user, "搭积木");
        long gone = post(user, "捉迷藏");
        ShareActivity screen = open(user);
        assertTrue(Screens.waitFor(() -> Screens.text(screen).contains("捉迷藏"), 5000));

        MineData.row(screen.getWindow().getDecorView(), "捉迷藏").findViewById(R.id.share_delect).performClick();
        // Deletion finishes asynchronously, so the test polls the server until the post is gone,
        // then checks that the other post survived.
        assertTrue(Screens.waitFor(() -> !onServer(gone), 5000));
        assertTrue(onServer(kept));
        // The app's remove-square value must come to equal the deleted post's id; the test name
        // ties this value to the forum feed.
        assertTrue(Screens.waitFor(() -> MineData.app().getRemoveSquareBean() == gone, 5000));
        assertFalse(Screens.text(screen), Screens.text(screen).contains("捉迷藏"));
        assertTrue(Screens.text(screen).contains("搭积木"));
    }

    @Test
    public void showsWhenThereIsNone() throws Exception {
        State.User user = MineData.user("13977000703", 0);
        ShareActivity screen = open(user);
        assertTrue(Screens.waitFor(() -> Screens.text(screen).contains("还没有任何分享呢！"), 5000));
    }
}
