/*
 * Checks that the message screen lists a user's messages and that tapping a row opens the screen
 * for that message's kind. The test creates a forum post through the server's HTTP API as one
 * user. A second, logged-in user comments on it. MessageActivity is then opened for the post's
 * author. Rows are found by their text and clicked one at a time, and each click must be followed
 * by Screens.nextStarted, which returns the intent that click started, before the next row is
 * clicked.
 */
package com.lanbevio.baobeiwansha.mine.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.activity.FunDetailActivity;
import com.lanbevio.baobeiwansha.fun.child.Html5Activity;
import com.lanbevio.baobeiwansha.mine.MineData;
import com.lanbevio.baobeiwansha.square.child.SquareDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.State;

@RunWith(AppTestRunner.class)
public class MessageActivityTest {

    @Test
    public void listsMyMessagesAndOpensEachByItsType() throws Exception {
        // Only the commenter is logged in; the post's author exists only on the server, created by
        // MineData.user with a second argument of 0.
        State.User other = Screens.logIn("13977000602");
        State.User user = MineData.user("13977000601", 0);
        // The server answers forum_add with JSON, and its post_id is kept to check the extra the
        // detail screen receives later.
        long post = JSON.parseObject(Screens.http("/api/forum_add" + MineData.query(user),
                "title=" + MineData.enc("我家的小厨房") + "&content=" + MineData.enc("过家家") + "&images=[]")).getLongValue("post_id");
        // A comment of type post with forumcommentid 0; this is the event that should appear in
        // the author's message list.
        Screens.http("/api/forum_actions" + MineData.query(other) + "&forumpostid=" + post + "&forumcommentid=0",
                "type=post&action=comment&words=" + MineData.enc("真可爱"));

        // The screen is opened for the author by userid, not for the logged-in commenter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("userid", user.id);
        MessageActivity screen = (MessageActivity) Screens.launch(intent);
        // The list fills in asynchronously, so the test polls for up to 5000 ms before it reads
        // the screen text once.
        assertTrue(Screens.waitFor(() -> Screens.text(screen).contains("评论了你的帖子：真可爱"), 5000));
        String text = Screens.text(screen);
        // The screen text is the failure message, so a failed check shows what was listed; these
        // rows include two messages the test did not post itself.
        assertTrue(text, text.contains("宝妈0602"));
        assertTrue(text, text.contains("今日推荐：躲猫猫"));
        assertTrue(text, text.contains("欢迎来到宝贝玩啥"));

        MineData.row(screen.getWindow().getDecorView(), "评论了你的帖子：真可爱").performClick();
        Intent next = Screens.nextStarted();
        assertEquals(SquareDetailActivity.class.getName(), next.getComponent().getClassName());
        // getLongExtra falls back to 0, so a missing post id fails here rather than passing
        // silently.
        assertEquals(post, next.getLongExtra("forumpostid", 0));

        MineData.row(screen.getWindow().getDecorView(), "今日推荐：躲猫猫").performClick();
        next = Screens.nextStarted();
        assertEquals(FunDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getLongExtra("bbwspostid", 0));

        MineData.row(screen.getWindow().getDecorView(), "欢迎来到宝贝玩啥").performClick();
        next = Screens.nextStarted();
        assertEquals(Html5Activity.class.getName(), next.getComponent().getClassName());
        // Only the path suffix is checked, so the test does not depend on the host part of the
        // URL.
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").endsWith("/mine/message_1.html"));
    }
}
