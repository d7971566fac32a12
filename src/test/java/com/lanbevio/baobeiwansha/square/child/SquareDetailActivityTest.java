/*
 * Drives SquareDetailActivity as the mine lists open it, and checks each outcome both on screen
 * and in the test server's ForumApi.posts. Posts and comments are made through the server's own
 * HTTP requests, so the screen loads them as it would any other. Helpers then find server records
 * by id or exact text, and find views by id or by the text they show. Each test except the first
 * logs in a user with its own phone number and makes its own post, so likes and comments do not
 * leak between tests. The first test reads the seeded post 501, and the tall qualifier keeps every
 * row laid out and findable.
 */
package com.lanbevio.baobeiwansha.square.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.mine.MineData;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import server.ForumApi;
import server.State;

/** The forum post view, opened the way the mine lists open it (SquareDetailActivity.start). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w320dp-h3000dp") // tall enough that the header, its pictures and the comments are all laid out
public class SquareDetailActivityTest {

    /** The seeded post of 豆豆妈 (user 9001, whom no test logs in as): two pictures, 800x600 and 600x800. */
    private static final long SEED_POST = 501;

    // ---- data, through the server's requests ----

    /** A forum post of the user's, without pictures. */
    private static long post(State.User user, String title) throws Exception {
        // Sends forum_add as the user with form-encoded title and content, where the content is
        // the title followed by 的正文, and an empty images list. The new id comes from post_id in
        // the JSON reply; fastjson's getLongValue gives 0 if that key is missing.
        return JSON.parseObject(Screens.http("/api/forum_add" + MineData.query(user),
                "title=" + MineData.enc(title) + "&content=" + MineData.enc(title + "的正文") + "&images=[]")).getLongValue("post_id");
    }

    /** A comment of the user's on a post, made by the server's request; its id. */
    private static long comment(State.User user, long postId, String words) throws Exception {
        // Comments as the user through forum_actions with forumcommentid and imageid both 0. The
        // id is read from comment_id in the reply, or 0 if that key is missing.
        return JSON.parseObject(Screens.http("/api/forum_actions" + MineData.query(user) + "&forumpostid=" + postId + "&forumcommentid=0",
                "type=post&action=comment&imageid=0&words=" + MineData.enc(words))).getLongValue("comment_id");
    }

    private static ForumApi.Post onServer(long id) {
        // Loops over a copy of the list, so a change made to ForumApi.posts during the loop cannot
        // disturb it. Null means the post is gone, which is what the deletion tests wait for.
        for (ForumApi.Post post : new ArrayList<>(ForumApi.posts)) {
            if (post.id == id) {
                return post;
            }
        }
        return null;
    }

    private static ForumApi.Comment commentOnServer(long postId, String words) {
        ForumApi.Post post = onServer(postId);
        // A missing post gives an empty list, so the result is null both when the post is gone and
        // when no comment has exactly these words. If two comments have equal text, the first one
        // wins.
        for (ForumApi.Comment comment : post == null ? new ArrayList<ForumApi.Comment>() : new ArrayList<>(post.comments)) {
            if (words.equals(comment.content)) {
                return comment;
            }
        }
        return null;
    }

    // ---- the screen ----

    /** Opens a post as the mine lists do, and waits until its detail is shown. */
    private static SquareDetailActivity open(long postId, String title) throws Exception {
        // A plain activity is built only to call start from. The intent it starts is taken next
        // and must name SquareDetailActivity.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        SquareDetailActivity.start(list, postId, title);
        Intent intent = Screens.nextStarted();
        assertEquals(SquareDetailActivity.class.getName(), intent.getComponent().getClassName());
        SquareDetailActivity screen = (SquareDetailActivity) Screens.launch(intent);
        // Returns once the detail has loaded or the screen is finishing, whichever comes first
        // within 8000 ms. The result is not checked, so for a post that is gone the caller gets
        // back a finishing screen rather than a failure.
        Screens.waitFor(() -> screen.postDetail != null || screen.isFinishing(), 8000);
        return screen;
    }

    private static String shown(Activity screen) {
        return Screens.text(screen);
    }

    private static EditText input(Activity screen) {
        return (EditText) screen.findViewById(R.id.square_detail_et_comment);
    }

    private static void publish(Activity screen, String words) {
        // Sets the comment box and taps publish. An empty string goes through the same path, which
        // is how the empty-comment and photo-only tests reach their rules.
        input(screen).setText(words);
        screen.findViewById(R.id.square_detail_bottom_publish).performClick();
    }

    /** The comment row that shows the text. */
    private static View row(SquareDetailActivity screen, String text) {
        // Waits up to 5000 ms for the row, failing with the whole screen's text. It then looks the
        // row up again, because the lambda only returns true or false and not the row itself.
        assertTrue("no row shows " + text + ":\n" + shown(screen),
                Screens.waitFor(() -> MineData.row(screen.recyclerView, text) != null, 5000));
        return MineData.row(screen.recyclerView, text);
    }

    private static void albumViews(View view, List<ImageView> out) {
        // Collects every ImageView with the album id, walking the view tree depth first. The tests
        // take that order as the order of the post's pictures.
        if (view.getId() == R.id.square_detail_item_album) {
            out.add((ImageView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                albumViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A picture file on the device, as the album lists it. */
    private static File photo(String name) throws Exception {
        // Writes a real 64x48 PNG into the app's cache directory, so the upload has a file to
        // read. The server later reports these sizes as the comment picture's width and height.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Opens the photo panel, taps the picture slot, keeps the album (the chooser's first choice) and
     * picks a real picture file in the album the app opens (request 201, "SELECTED_PHOTOS").
     */
    private static void pickPhoto(SquareDetailActivity screen, String name) throws Exception {
        screen.findViewById(R.id.square_detail_bottom_pickphoto).performClick();
        // The photo panel must be visible before its picture slot can be tapped; the wait allows
        // 2000 ms.
        assertTrue(Screens.waitFor(() -> screen.addPhotoLayout.getVisibility() == View.VISIBLE, 2000));
        screen.findViewById(R.id.square_detail_iv_add_photo).performClick();
        // clickText returns false when no view shows 确定 in the chooser dialog, so a missing button
        // fails here.
        assertTrue(Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The album is started for a result on the screen itself, so the screen's shadow records
        // it; 201 is the request code the screen's result handling is expected to match.
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("the album did not open", album);
        assertEquals(201, album.requestCode);
        ArrayList<String> selected = new ArrayList<>();
        selected.add(photo(name).getAbsolutePath());
        // Returns the chosen path under SELECTED_PHOTOS with RESULT_OK. After this, the callers
        // expect the picked photo's delete button to be visible.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", selected));
    }

    // ---- the jobs ----

    @Test
    public void showsTheAuthorTextAndPicturesAtTheirAspectRatio() throws Exception {
        // The reader is a fresh user, not 9001, so the screen must not offer to delete the post.
        MineData.user("13977800101", 0);
        SquareDetailActivity screen = open(SEED_POST, "周末带娃去公园捡树叶");
        String text = shown(screen);
        assertTrue(text, text.contains("豆豆妈"));
        assertTrue(text, text.contains("周末带娃去公园捡树叶"));
        assertTrue(text, text.contains("秋天的树叶五颜六色，回家和宝宝一起做了树叶贴画，宝宝玩了一个下午。"));
        assertFalse("a reader who is not the author is offered to delete the post", text.contains("删除"));

        List<ImageView> pictures = new ArrayList<>();
        // Both pictures must hold bitmap drawables before their sizes are read. The list is
        // cleared and refilled on each poll, so it always holds the current views.
        assertTrue(Screens.waitFor(() -> {
            pictures.clear();
            albumViews(screen.getWindow().getDecorView(), pictures);
            return pictures.size() == 2 && pictures.get(1).getDrawable() instanceof BitmapDrawable
                    && pictures.get(0).getDrawable() instanceof BitmapDrawable;
        }, 8000));
        int[][] sizes = {{800, 600}, {600, 800}};
        for (int i = 0; i < 2; i++) {
            ImageView picture = pictures.get(i);
            // Keeps each picture's aspect ratio at its laid-out width. At 300 px wide, 800x600
            // expects 300*600/800 = 225 and 600x800 expects 400, and 1 px of slack covers integer
            // rounding.
            int expected = picture.getWidth() * sizes[i][1] / sizes[i][0];
            assertTrue("picture " + i + " is " + picture.getWidth() + "x" + picture.getHeight() + ", expected height " + expected,
                    Math.abs(picture.getHeight() - expected) <= 1);
        }
        // the pictures the server holds were loaded into them, not the placeholder: the first is landscape, the second portrait
        assertTrue(Screens.waitFor(() -> {
            Bitmap first = ((BitmapDrawable) pictures.get(0).getDrawable()).getBitmap();
            Bitmap second = ((BitmapDrawable) pictures.get(1).getDrawable()).getBitmap();
            // Compares cross products to allow for scaling. A 400x300 first bitmap gives 1200 -
            // 1200 = 0 and a 300x400 second gives 1200 - 1200 = 0; a difference of up to 4 is
            // accepted.
            return Math.abs(first.getWidth() * 3 - first.getHeight() * 4) <= 4 && Math.abs(second.getWidth() * 4 - second.getHeight() * 3) <= 4;
        }, 8000));

        // a tap on a picture opens the preview banner
        View row = pictures.get(0);
        // Climbs from the picture to the RecyclerView's direct child, which is the row that
        // receives the click.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals(View.GONE, screen.findViewById(R.id.banner).getVisibility());
        row.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void likeAndUnlike() throws Exception {
        State.User user = MineData.user("13977800102", 0);
        long id = post(user, "一起堆雪人");
        SquareDetailActivity screen = open(id, "一起堆雪人");
        View like = screen.findViewById(R.id.item_square_iv_zan);
        // A new post starts with a like count of 0.
        assertEquals("0", ((android.widget.TextView) screen.findViewById(R.id.item_square_zan_tv)).getText().toString());

        like.performClick();
        // Each click toggles the like. The first click adds the user's id to the post's stars and
        // the second empties them, and the count on screen follows each time.
        assertTrue(Screens.waitFor(() -> onServer(id).stars.contains(user.id), 5000));
        assertEquals("1", ((android.widget.TextView) screen.findViewById(R.id.item_square_zan_tv)).getText().toString());

        like.performClick();
        assertTrue(Screens.waitFor(() -> onServer(id).stars.isEmpty(), 5000));
        assertEquals("0", ((android.widget.TextView) screen.findViewById(R.id.item_square_zan_tv)).getText().toString());

        // the list that opened the post learns that the like changed
        screen.findViewById(R.id.title_back).performClick();
        // Back returns result code 200 with isChangeZan true even though the like count ended
        // where it began; a like followed by an unlike still counts as a change.
        assertEquals(200, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isChangeZan", false));
    }

    @Test
    public void aCommentWithText() throws Exception {
        State.User user = MineData.user("13977800103", 0);
        long id = post(user, "纸箱小火车");
        SquareDetailActivity screen = open(id, "纸箱小火车");
        // A post with no comments shows the invitation to be the first to comment.
        assertTrue(shown(screen), Screens.waitFor(() -> shown(screen).contains("还没有评论，快来抢沙发吧"), 5000));

        publish(screen, "我家也做了一个");
        assertTrue(Screens.waitFor(() -> commentOnServer(id, "我家也做了一个") != null, 5000));
        // The comment is stored under the logged-in user's id, and its row shows the name 宝妈0103.
        assertEquals(user.id, commentOnServer(id, "我家也做了一个").userId);
        View row = row(screen, "我家也做了一个");
        assertTrue(Screens.text(row), Screens.text(row).contains("宝妈0103"));
        // The comment box is empty again after sending.
        assertEquals("", input(screen).getText().toString());
    }

    @Test
    public void aCommentWithTextAndAPhotoUploadsThePhoto() throws Exception {
        State.User user = MineData.user("13977800104", 0);
        long id = post(user, "树枝画");
        SquareDetailActivity screen = open(id, "树枝画");

        pickPhoto(screen, "branch0104");
        // The delete button is how the tests see that a photo is attached.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.square_detail_iv_delete).getVisibility());

        publish(screen, "看我们的作品");
        assertTrue(Screens.waitFor(() -> commentOnServer(id, "看我们的作品") != null, 10000));
        ForumApi.Comment comment = commentOnServer(id, "看我们的作品");
        // The stored picture is 64x48, the size photo drew, which shows that this file was the one
        // uploaded.
        assertNotNull("the comment went without its photo", comment.picture);
        assertEquals(64, comment.picture.width);
        assertEquals(48, comment.picture.height);
        View row = row(screen, "看我们的作品");
        assertEquals(View.VISIBLE, row.findViewById(R.id.square_detail_comment_iv).getVisibility());
        assertEquals("the photo is still attached to the next comment",
                View.GONE, screen.findViewById(R.id.square_detail_iv_delete).getVisibility());
    }

    @Test
    public void aReplyIsAddressedToTheCommentsAuthor() throws Exception {
        // The post and the comment being asked about belong to user 0105; the screen is then
        // opened as user 0106.
        State.User other = Screens.logIn("13977800105");
        long id = post(other, "踩水坑");
        long asked = comment(other, id, "雨靴买哪种好");
        State.User user = MineData.user("13977800106", 0);
        SquareDetailActivity screen = open(id, "踩水坑");

        // On another user's comment, the row's comment button starts a reply, and the input hint
        // names that comment's author.
        row(screen, "雨靴买哪种好").findViewById(R.id.search_header_btn_comment).performClick();
        assertEquals("@宝妈0105:", input(screen).getHint().toString());
        publish(screen, "带抽绳的那种");
        assertTrue(Screens.waitFor(() -> commentOnServer(id, "带抽绳的那种") != null, 5000));
        ForumApi.Comment reply = commentOnServer(id, "带抽绳的那种");
        assertEquals(user.id, reply.userId);
        // The reply's parent is the comment asked about, and its row shows that author's name
        // followed by the quoted comment text.
        assertNotNull("the reply is not linked to the comment", reply.parent);
        assertEquals(asked, reply.parent.id);
        View row = row(screen, "带抽绳的那种");
        assertTrue(Screens.text(row), Screens.text(row).contains("宝妈0105:雨靴买哪种好"));
    }

    @Test
    public void deletesOnesOwnComment() throws Exception {
        State.User user = MineData.user("13977800107", 0);
        long id = post(user, "叠纸船");
        long kept = comment(user, id, "第一条留言");
        comment(user, id, "写错了要删");
        SquareDetailActivity screen = open(id, "叠纸船");

        // On one's own comment, the same button deletes the comment; the test accepts no dialog
        // before it waits for the comment to be gone.
        row(screen, "写错了要删").findViewById(R.id.search_header_btn_comment).performClick();
        assertTrue(Screens.waitFor(() -> commentOnServer(id, "写错了要删") == null, 5000));
        assertNotNull(commentOnServer(id, "第一条留言"));
        assertTrue(Screens.waitFor(() -> !shown(screen).contains("写错了要删"), 5000));
        assertTrue(shown(screen), shown(screen).contains("第一条留言"));
        // Only the tapped comment is removed; the other keeps its original id.
        assertEquals(kept, commentOnServer(id, "第一条留言").id);
    }

    @Test
    public void deletesOnesOwnPostAfterConfirming() throws Exception {
        State.User user = MineData.user("13977800108", 0);
        long id = post(user, "旧衣服改布偶");
        SquareDetailActivity screen = open(id, "旧衣服改布偶");

        // The author is offered 删除, and the confirmation dialog must be accepted before the post
        // is removed from the server.
        assertTrue(Screens.clickText(screen.getWindow().getDecorView(), "删除"));
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("确定删除该帖子？"));
        MineData.confirmActionDialog();
        assertTrue(Screens.waitFor(() -> onServer(id) == null, 5000));
        assertTrue(Screens.waitFor(screen::isFinishing, 3000));
        // Result code 200 with isDelete true carries the deletion back to the screen that opened
        // the post.
        assertEquals(200, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isDelete", false));
    }

    @Test
    public void aPostTheServerNoLongerHasShowsItIsDeletedAndCloses() throws Exception {
        State.User user = MineData.user("13977800109", 0);
        long id = post(user, "已经删掉的帖子");
        // Removes the post through the server's my_posts request before the screen opens, so its
        // load finds nothing.
        Screens.http("/api/my_posts" + MineData.query(user), "forumpostid=" + id);
        assertNull(onServer(id));

        SquareDetailActivity screen = open(id, "已经删掉的帖子");
        // The screen toasts 原帖已删除 and then finishes on its own.
        assertTrue(Screens.waitFor(() -> "原帖已删除".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(Screens.waitFor(screen::isFinishing, 3000));
    }

    @Test
    public void sharesAPostWithoutPictures() throws Exception {
        State.User user = MineData.user("13977800114", 0);
        long id = post(user, "没有图的帖子");
        SquareDetailActivity screen = open(id, "没有图的帖子");
        // A one-element array lets the listener, an anonymous class, set the flag that the wait
        // reads.
        boolean[] done = new boolean[1];
        MineData.app().getShareService().registerListener(new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
                // Only a status of 200 counts as a finished share.
                done[0] = status == 200;
            }
        });

        screen.findViewById(R.id.title_share).performClick();
        assertTrue(Screens.waitFor(() -> done[0], 5000));
        // Sharing a post without pictures leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    // ---- the rules these rest on ----

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        State.User user = MineData.user("13977800110", 0);
        long id = post(user, "空评论");
        SquareDetailActivity screen = open(id, "空评论");
        publish(screen, "");
        // The toast is already set when publish returns.
        assertEquals("请输入评论内容或者图片", ShadowToast.getTextOfLatestToast());
        // A condition that never holds turns waitFor into a 500 ms pause, giving any stray request
        // time to reach the server before the check.
        Screens.waitFor(() -> false, 500);
        assertTrue(onServer(id).comments.isEmpty());
    }

    @Test
    public void aGuestIsAskedToLogInToLikeOrComment() throws Exception {
        State.User author = Screens.logIn("13977800111");
        long id = post(author, "游客看帖");
        // Clears both the user held in memory and the isLogin preference, so the screen opens as a
        // guest while the post still belongs to user 0111.
        MineData.app().setUserDetailBean(null);
        com.lanbevio.baobeiwansha.util.SpUtils.put(RuntimeEnvironment.getApplication(), "isLogin", false);
        SquareDetailActivity screen = open(id, "游客看帖");

        screen.findViewById(R.id.item_square_iv_zan).performClick();
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("点赞需要先登录哦！"));
        // Dismisses the like prompt, so the next dialogText reads the comment prompt.
        ShadowDialog.getLatestDialog().dismiss();
        publish(screen, "游客的评论");
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("评论需要先登录哦！"));
        Screens.waitFor(() -> false, 500);
        assertTrue(onServer(id).stars.isEmpty());
        assertTrue(onServer(id).comments.isEmpty());
    }

    @Test
    public void aPhotoAloneIsAComment() throws Exception {
        State.User user = MineData.user("13977800113", 0);
        long id = post(user, "只发图");
        SquareDetailActivity screen = open(id, "只发图");
        pickPhoto(screen, "alone0113");
        publish(screen, "");
        // With a photo and empty text, a comment is still sent; it is stored with content "" and a
        // picture.
        assertTrue(Screens.waitFor(() -> !onServer(id).comments.isEmpty(), 10000));
        ForumApi.Comment comment = onServer(id).comments.get(0);
        assertNotNull(comment.picture);
        assertEquals("", comment.content);
        // the first comment row, under the post
        assertTrue(Screens.waitFor(() -> screen.recyclerView.mRecyclerView.findViewHolderForAdapterPosition(1) != null, 5000));
        View row = screen.recyclerView.mRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.square_detail_comment_iv).getVisibility());
    }

    @Test
    public void aRemovedPhotoIsNotSentWithTheComment() throws Exception {
        State.User user = MineData.user("13977800112", 0);
        long id = post(user, "换一张");
        SquareDetailActivity screen = open(id, "换一张");
        pickPhoto(screen, "removed0112");

        // Removing the photo before sending leaves the comment without a picture.
        screen.findViewById(R.id.square_detail_iv_delete).performClick();
        publish(screen, "只要文字");
        assertTrue(Screens.waitFor(() -> commentOnServer(id, "只要文字") != null, 5000));
        assertNull(commentOnServer(id, "只要文字").picture);
    }
}
