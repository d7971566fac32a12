/*
 * Tests CommentActivity with comments the user left through /api/post_actions on post 101 and
 * through /api/forum_actions on forum post 502. The screen must list both, and a click on each row
 * must open the detail screen of the matching kind with that post's id; a user without comments
 * sees the empty message.
 */
package com.lanbevio.baobeiwansha.mine.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.activity.FunDetailActivity;
import com.lanbevio.baobeiwansha.mine.MineData;
import com.lanbevio.baobeiwansha.square.child.SquareDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.State;

@RunWith(AppTestRunner.class)
public class CommentActivityTest {

    private static CommentActivity open(State.User user) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("userid", user.id);
        return (CommentActivity) Screens.launch(intent);
    }

    @Test
    public void listsMyCommentsAndOpensTheirPosts() throws Exception {
        State.User user = MineData.user("13977000501", 0);
        // The comment words are encoded with MineData.enc before going into the form body.
        Screens.http("/api/post_actions" + MineData.query(user) + "&bbwspostid=101&bbwscommentid=0",
                "type=post&action=comment&words=" + MineData.enc("宝宝很喜欢躲猫猫"));
        Screens.http("/api/forum_actions" + MineData.query(user) + "&forumpostid=502&forumcommentid=0",
                "type=post&action=comment&words=" + MineData.enc("纸杯电话真好玩"));
        CommentActivity screen = open(user);
        // Waits until the forum comment is shown, then checks the post comment and the further
        // texts asserted below in the same screen text.
        assertTrue(Screens.waitFor(() -> Screens.text(screen).contains("纸杯电话真好玩"), 5000));
        String text = Screens.text(screen);
        assertTrue(text, text.contains("宝宝很喜欢躲猫猫"));
        assertTrue(text, text.contains("躲猫猫"));
        assertTrue(text, text.contains("自制纸杯电话"));

        // A forum comment's row opens SquareDetailActivity with its forumpostid.
        MineData.row(screen.getWindow().getDecorView(), "纸杯电话真好玩").performClick();
        Intent next = Screens.nextStarted();
        assertEquals(SquareDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(502, next.getLongExtra("forumpostid", 0));

        // A post comment's row opens FunDetailActivity with its bbwspostid instead.
        MineData.row(screen.getWindow().getDecorView(), "宝宝很喜欢躲猫猫").performClick();
        next = Screens.nextStarted();
        assertEquals(FunDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getLongExtra("bbwspostid", 0));
    }

    @Test
    public void showsWhenThereIsNone() throws Exception {
        State.User user = MineData.user("13977000502", 0);
        CommentActivity screen = open(user);
        assertTrue(Screens.waitFor(() -> Screens.text(screen).contains("还没有任何评论呢！"), 5000));
    }
}
