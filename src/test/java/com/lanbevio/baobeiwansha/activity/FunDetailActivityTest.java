/*
 * Drives the detail screen of a fun-tab post against the test server. Test data is made through
 * the server's own HTTP requests via Screens.http, or written straight into its state. The screen
 * is opened through FunDetailActivity.start from a host activity. Each detail launched here is
 * kept in a static list and destroyed after the test by closeDetails, which BuyActivityTest also
 * calls. Tests click views, then poll with Screens.waitFor until the server's records or the
 * screen show the effect. The tests cover display, recommendations, stars, collections, paging,
 * comments with text and photo, replies, deletion, sharing, and the guest, empty-comment and
 * deleted-parent rules.
 */
package com.lanbevio.baobeiwansha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.bean.UserDetail;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import server.AppServer;
import server.FunApi;
import server.State;

/** A post of the fun tab, opened the way its lists open it (FunDetailActivity.start). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w320dp-h3000dp") // tall enough that the header, the recommendations and the comments are laid out
public class FunDetailActivityTest {

    // ---- data, through the server's own requests ----

    static String enc(String text) throws IOException {
        // Form-encodes in UTF-8, so Chinese words survive in a query or a POST body; a space
        // becomes '+'.
        return URLEncoder.encode(text, "UTF-8");
    }

    /** A user the server knows, logged in on the device with the summary the app holds after its start. */
    static State.User user(String phone) throws IOException {
        // Screens.logIn writes the login only to preferences. The user summary is then fetched and
        // set on BaseApplication, so any screen reading getUserDetailBean sees this user as logged
        // in.
        State.User user = Screens.logIn(phone);
        // The summary request authenticates with the user's id and token in the query. A non-200
        // reply makes Screens.http throw, which fails the test here.
        UserDetail detail = JSON.parseObject(Screens.http("/api/user_summary?userid=" + user.id + "&accesstoken=" + user.token, null), UserDetail.class);
        ((BaseApplication) RuntimeEnvironment.getApplication()).setUserDetailBean(detail);
        return user;
    }

    /** A user the server knows who is not the one on the device. */
    static State.User someoneElse(String phone) throws IOException {
        // Registers the user on the server the same way Screens.logIn does, but touches neither
        // preferences nor BaseApplication. The device's login stays as it was.
        AppServer server = AppServer.shared();
        State.User user = new State.User();
        user.id = server.state.nextId();
        user.username = phone;
        user.nickname = "宝妈" + phone.substring(7);
        user.newToken();
        server.state.users.put(user.id, user);
        return user;
    }

    /** A comment of the user's on a post, made by the server's request; its id. */
    static long comment(State.User user, long postId, String words) throws IOException {
        // Posts as the given user, with id and token in the query and the form-encoded words in
        // the body. Both bbwscommentid and imageid are 0. The new comment's id is read as
        // comment_id from the reply's data.
        return JSON.parseObject(Screens.http("/api/post_actions?userid=" + user.id + "&accesstoken=" + user.token
                + "&bbwspostid=" + postId + "&bbwscommentid=0", "type=post&action=comment&imageid=0&words=" + enc(words)))
                .getLongValue("comment_id");
    }

    /** The post as the server gives it to a user (0 for a guest): flags and counts. */
    static JSONObject detail(long postId, long userId) throws IOException {
        // userId 0 asks without a user. Tests pass a real id where a user's own flags, such as
        // post_star_flag, matter.
        return JSON.parseObject(Screens.http("/api/post_detail?bbwspostid=" + postId + "&userid=" + userId, null));
    }

    /** The comment of a post the server holds with the given text, or null. */
    static JSONObject commentOnServer(long postId, String words) throws IOException {
        // Walks pages from 1 until one comes back empty, returning the first comment whose
        // comment_content equals the words exactly. A missing comment costs one request per page
        // plus one for the empty page.
        for (int page = 1; ; page++) {
            JSONArray comments = JSON.parseArray(Screens.http("/api/post_comments?bbwspostid=" + postId + "&page=" + page, null));
            if (comments.isEmpty()) {
                return null;
            }
            for (int i = 0; i < comments.size(); i++) {
                if (words.equals(comments.getJSONObject(i).getString("comment_content"))) {
                    return comments.getJSONObject(i);
                }
            }
        }
    }

    /**
     * An IOException counts as false, so a failed request during a waitFor poll means "not yet"
     * and polling goes on.
     */
    static boolean commentGone(long postId, String words) {
        try {
            return commentOnServer(postId, words) == null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Here too a failed request counts as false: an error never passes as "the comment is there".
     */
    static boolean commentThere(long postId, String words) {
        try {
            return commentOnServer(postId, words) != null;
        } catch (IOException e) {
            return false;
        }
    }

    // ---- the screen ----

    /** Opens a post as a list of the fun tab does, and waits until its content and comments are shown. */
    static FunDetailActivity open(long postId) throws Exception {
        // A plain activity acts as the calling list. The intent FunDetailActivity.start issues is
        // taken from the application's started activities by Screens.nextStarted.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        FunDetailActivity.start(list, postId, "加载中...");
        Intent intent = Screens.nextStarted();
        assertEquals(FunDetailActivity.class.getName(), intent.getComponent().getClassName());
        FunDetailActivity screen = launch(intent);
        // Only funDetail is awaited, up to 8 seconds. Comment and recommendation rows can still be
        // arriving, which is why tests look for rows through waitForRow.
        assertTrue("the post did not load", Screens.waitFor(() -> screen.funDetail != null, 8000));
        return screen;
    }

    private static final List<ActivityController<FunDetailActivity>> opened = new ArrayList<>();

    /** Shows the detail an intent names, the way the system would, and keeps it to close after the test. */
    static FunDetailActivity launch(Intent intent) {
        // setup takes the detail through create, start and resume, so the controller must later be
        // paused, stopped and destroyed.
        ActivityController<FunDetailActivity> controller = Robolectric.buildActivity(FunDetailActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Closes the details a test opened, so that no layout pass of theirs (the keyboard listener reads the
     * window's frame) is left to run while the next test's application is being set up.
     */
    @After
    public void closeOpened() {
        closeDetails();
    }

    static void closeDetails() {
        for (ActivityController<FunDetailActivity> controller : opened) {
            // Reverses setup in lifecycle order for each detail, so none of them is left with a
            // layout pass pending when the next test starts.
            controller.pause().stop().destroy();
        }
        // Clearing keeps the next test from destroying controllers that were already destroyed.
        opened.clear();
    }

    static EditText input(FunDetailActivity screen) {
        return (EditText) screen.findViewById(R.id.fun_detail_et_comment);
    }

    /** Opens the comment bar, types and taps publish. */
    static void publish(FunDetailActivity screen, String words) {
        // Tapping the comment area first opens the comment bar, so the input and the publish
        // button are shown before the text is set.
        screen.findViewById(R.id.fun_detail_rl_comment).performClick();
        input(screen).setText(words);
        screen.findViewById(R.id.fun_detail_bottom_publish).performClick();
    }

    /** The innermost list row that shows the text, or null. */
    static View row(View view, String text) {
        // Children are searched first, so the deepest matching row wins over an enclosing row
        // whose text also contains the words.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A row is any view whose direct parent is a RecyclerView. Screens.text skips views that
        // are not VISIBLE, so a hidden row never matches, and contains is used because a row shows
        // several texts.
        if (view.getParent() instanceof RecyclerView && Screens.text(view).contains(text)) {
            return view;
        }
        return null;
    }

    static View waitForRow(FunDetailActivity screen, String text) {
        View root = screen.getWindow().getDecorView();
        // Polls up to 5 seconds. On failure, the message carries all the visible text of the
        // screen.
        assertTrue("no row shows " + text + ":\n" + Screens.text(root), Screens.waitFor(() -> row(root, text) != null, 5000));
        // Looked up once more because waitFor only returns a boolean, not the row it found.
        return row(root, text);
    }

    /**
     * Opens the photo panel, taps the picture slot, keeps the album (the chooser's first choice) and picks a real
     * picture file in the album the app opens (request 201, "SELECTED_PHOTOS").
     */
    static void pickPhoto(FunDetailActivity screen, String name) throws Exception {
        // The steps must run in this order: open the bar, tap pick photo, wait for the photo
        // panel, tap its slot, and confirm the chooser dialog with "确定".
        screen.findViewById(R.id.fun_detail_rl_comment).performClick();
        screen.findViewById(R.id.fun_detail_bottom_pickphoto).performClick();
        assertTrue(Screens.waitFor(() -> screen.addPhotoLayout.getVisibility() == View.VISIBLE, 2000));
        screen.findViewById(R.id.fun_detail_iv_add_photo).performClick();
        assertTrue(Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The album intent is taken from the screen's shadow together with its request code. 201
        // is checked so that the result below goes back under the same code.
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("the album did not open", album);
        assertEquals(201, album.requestCode);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        // A real 64×48 PNG is written to the cache directory. The upload test later expects these
        // sizes on the server's comment.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        ArrayList<String> selected = new ArrayList<>();
        selected.add(file.getAbsolutePath());
        // Delivers RESULT_OK for the album's intent, with the file's path in a "SELECTED_PHOTOS"
        // list. The visible delete icon then shows the photo is attached.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", selected));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fun_detail_iv_delete).getVisibility());
    }

    static String starCount(FunDetailActivity screen) {
        // The count is compared as shown text with the server's count or with the count before a
        // tap plus or minus 1.
        return ((TextView) screen.findViewById(R.id.item_fun_zan_tv)).getText().toString();
    }

    // ---- the jobs ----

    @Test
    public void showsThePostWithItsHtmlBody() throws Exception {
        FunDetailActivity screen = open(103);
        String text = Screens.text(screen);
        assertTrue(text, text.contains("晚安月亮"));
        WebView body = (WebView) screen.findViewById(R.id.fun_detail_tv_html);
        // The shadow records the last loadDataWithBaseURL call, so the HTML string the screen
        // passed can be compared exactly.
        assertEquals("<p>经典睡前绘本，语句重复，适合朗读。</p><p>玩法：晚安月亮，每天十分钟，陪宝宝一起玩。</p>",
                shadowOf(body).getLastLoadDataWithBaseURL().data);
        // The count shown under the star must equal post_star_count as the server reports it for
        // post 103.
        assertEquals(String.valueOf(detail(103, 0).getIntValue("post_star_count")), starCount(screen));
    }

    @Test
    public void aRecommendedPostOpensInItsOwnDetail() throws Exception {
        FunDetailActivity screen = open(103);
        // the posts of the same age are recommended under it
        waitForRow(screen, "彩色积木").performClick();
        // The row's click must start the next detail at once, since the intent is read with no
        // idling in between.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the recommended post did not open", next);
        assertEquals(FunDetailActivity.class.getName(), next.getComponent().getClassName());
        // 102 is the id of the recommended post "彩色积木"; a missing extra would read as 0.
        assertEquals(102, next.getLongExtra("bbwspostid", 0));

        // Opened through launch so that this second detail is also destroyed after the test.
        FunDetailActivity other = launch(next);
        assertTrue(Screens.waitFor(() -> other.funDetail != null, 8000));
        assertTrue(Screens.text(other), Screens.text(other).contains("彩色积木"));
        WebView otherBody = (WebView) other.findViewById(R.id.fun_detail_tv_html);
        assertTrue(shadowOf(otherBody).getLastLoadDataWithBaseURL().data.contains("大块软积木"));
    }

    @Test
    public void starAndUnstar() throws Exception {
        State.User user = user("13788420001");
        FunDetailActivity screen = open(111);
        // The count is read before tapping. Each tap must change the shown count at once, while
        // the server's flag is polled.
        int before = Integer.parseInt(starCount(screen));
        View star = screen.findViewById(R.id.item_fun_iv_zan);

        star.performClick();
        assertEquals(String.valueOf(before + 1), starCount(screen));
        // The screen updates first; the server records the star later, so the flag is polled for
        // up to 5 seconds.
        assertTrue(Screens.waitFor(() -> flag(111, user.id, "post_star_flag"), 5000));

        star.performClick();
        assertEquals(String.valueOf(before), starCount(screen));
        assertTrue(Screens.waitFor(() -> !flag(111, user.id, "post_star_flag"), 5000));
    }

    /**
     * Reads a boolean from post_detail as the given user, and returns false when the request
     * fails.
     */
    static boolean flag(long postId, long userId, String name) {
        try {
            return detail(postId, userId).getBooleanValue(name);
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void collectAndUncollectAndTellTheList() throws Exception {
        State.User user = user("13788420002");
        FunDetailActivity screen = open(112);
        View collect = screen.findViewById(R.id.fun_detail_rl_collection);

        collect.performClick();
        // FunApi.collections is read for the user's collected post ids after each tap, which
        // alternates between adding and removing 112.
        assertTrue(Screens.waitFor(() -> FunApi.collections(user.id).contains(112L), 5000));
        collect.performClick();
        assertTrue(Screens.waitFor(() -> !FunApi.collections(user.id).contains(112L), 5000));
        collect.performClick();
        // Three taps leave the post collected, so the test ends in the collected state before
        // leaving.
        assertTrue(Screens.waitFor(() -> FunApi.collections(user.id).contains(112L), 5000));

        // the list that opened the post learns that the collection changed
        screen.findViewById(R.id.title_back).performClick();
        assertTrue(screen.isFinishing());
        // Leaving through title_back must set result code 200 with isClickCollection true, so the
        // list that opened the detail knows the collection changed.
        assertEquals(200, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isClickCollection", false));
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp") // a phone's screen: the comments start below the post
    public void commentsArePagedByTen() throws Exception {
        State.User other = someoneElse("13788420003");
        List<String> words = new ArrayList<>();
        // Each new text goes to the front of the list, so words ends newest first, from "第12条…"
        // down to "第1条…". The first page must match the first ten of these.
        for (int i = 1; i <= 12; i++) {
            words.add(0, "第" + i + "条翻页评论0003");
            comment(other, 113, words.get(0));
        }
        FunDetailActivity screen = open(113);
        // Waiting for exactly ten shows that the first page stops at ten of the twelve comments.
        assertTrue(Screens.waitFor(() -> screen.commentList.size() == 10, 5000));
        assertEquals(words.subList(0, 10), texts(screen.commentList));

        // scrolling to the end of the list loads the next page below the first
        assertTrue(Screens.waitFor(() -> {
            // Scrolls far down on every poll, since the end of the list can be reached only after
            // rows are laid out. Loading the next page must grow commentList beyond ten.
            screen.recyclerView.mRecyclerView.scrollBy(0, 100000);
            return screen.commentList.size() > 10;
        }, 5000));
        // The second page is appended below the first, so the first twelve entries equal words in
        // the same newest-first order.
        assertEquals(words, texts(screen.commentList).subList(0, 12));
        // "第1条…" is the oldest comment and comes only on the second page. Finding its row proves
        // that page is drawn, not just held in commentList.
        waitForRow(screen, "第1条翻页评论0003");
    }

    /**
     * Keeps the list's order, so it can be compared directly with the expected texts.
     */
    static List<String> texts(List<com.lanbevio.baobeiwansha.bean.Comment> comments) {
        List<String> texts = new ArrayList<>();
        for (com.lanbevio.baobeiwansha.bean.Comment comment : comments) {
            texts.add(comment.getComment_content());
        }
        return texts;
    }

    @Test
    public void aCommentWithText() throws Exception {
        State.User user = user("13788420004");
        FunDetailActivity screen = open(114);

        publish(screen, "我家宝宝也爱趴着玩0004");
        assertTrue(Screens.waitFor(() -> commentThere(114, "我家宝宝也爱趴着玩0004"), 5000));
        // The stored comment must belong to the logged-in user, not to anyone else the server
        // knows.
        assertEquals(user.id, commentOnServer(114, "我家宝宝也爱趴着玩0004").getLongValue("user_id"));
        View row = waitForRow(screen, "我家宝宝也爱趴着玩0004");
        // The nickname is "宝妈" plus phone.substring(7); for 13788420004 that gives "宝妈0004".
        assertTrue(Screens.text(row), Screens.text(row).contains("宝妈0004"));
        // After a successful publish, the input must be emptied.
        assertEquals("", input(screen).getText().toString());
    }

    @Test
    public void aCommentWithTextAndAPhotoUploadsThePhoto() throws Exception {
        user("13788420005");
        FunDetailActivity screen = open(115);
        pickPhoto(screen, "clap0005");

        publish(screen, "拍手视频截图0005");
        // Up to 10 seconds, since the photo has to be uploaded as well as the text.
        assertTrue(Screens.waitFor(() -> commentThere(115, "拍手视频截图0005"), 10000));
        JSONObject comment = commentOnServer(115, "拍手视频截图0005");
        assertNotNull("the comment went without its photo", comment.getString("comment_pic_big_url"));
        assertEquals(64, comment.getIntValue("comment_pic_width"));
        assertEquals(48, comment.getIntValue("comment_pic_height"));
        View row = waitForRow(screen, "拍手视频截图0005");
        assertEquals(View.VISIBLE, row.findViewById(R.id.square_detail_comment_iv).getVisibility());
        // Once the comment is sent, the delete icon must be GONE again, showing the photo was
        // detached.
        assertEquals("the photo is still attached to the next comment",
                View.GONE, screen.findViewById(R.id.fun_detail_iv_delete).getVisibility());
    }

    @Test
    public void aReplyIsAddressedToTheComment() throws Exception {
        State.User other = someoneElse("13788420006");
        // The question is made before user() logs in the replier, so the other user never becomes
        // the device's login.
        long asked = comment(other, 121, "套杯要买几个0006");
        State.User user = user("13788420007");
        FunDetailActivity screen = open(121);

        waitForRow(screen, "套杯要买几个0006").findViewById(R.id.search_header_btn_comment).performClick();
        // Tapping the reply button on someone else's comment puts "@" + that author's nickname +
        // ":" into the input's hint.
        assertEquals("@宝妈0006:", input(screen).getHint().toString());
        input(screen).setText("一套八个就够0007");
        screen.findViewById(R.id.fun_detail_bottom_publish).performClick();
        assertTrue(Screens.waitFor(() -> commentThere(121, "一套八个就够0007"), 5000));
        JSONObject reply = commentOnServer(121, "一套八个就够0007");
        assertEquals(user.id, reply.getLongValue("user_id"));
        // The reply's comment_parent_id must be the id of the comment it answered.
        assertEquals(asked, reply.getLongValue("comment_parent_id"));
        View row = waitForRow(screen, "一套八个就够0007");
        // The reply's row quotes the parent as its author's nickname, a colon and its words.
        assertTrue(Screens.text(row), Screens.text(row).contains("宝妈0006:套杯要买几个0006"));
    }

    @Test
    public void deletesOnesOwnComment() throws Exception {
        State.User user = user("13788420008");
        comment(user, 122, "毛毛虫留言保留0008");
        comment(user, 122, "毛毛虫留言删掉0008");
        FunDetailActivity screen = open(122);

        // On one's own comment, the same button deletes the comment; no dialog is confirmed.
        waitForRow(screen, "毛毛虫留言删掉0008").findViewById(R.id.search_header_btn_comment).performClick();
        assertTrue(Screens.waitFor(() -> commentGone(122, "毛毛虫留言删掉0008"), 5000));
        // The other comment is still there, so only the tapped one was removed.
        assertTrue(commentThere(122, "毛毛虫留言保留0008"));
        assertTrue(Screens.waitFor(() -> !Screens.text(screen).contains("毛毛虫留言删掉0008"), 5000));
        assertTrue(Screens.text(screen), Screens.text(screen).contains("毛毛虫留言保留0008"));
    }

    @Test
    public void sharesThePostWithItsLink() throws Exception {
        FunDetailActivity screen = open(123);
        List<Integer> shared = new ArrayList<>();
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Records the status of each completed share; 200 is expected first.
        app.getShareService().registerListener(new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
                shared.add(status);
            }
        });

        screen.findViewById(R.id.fun_detail_rl_share).performClick();
        assertTrue(Screens.waitFor(() -> !shared.isEmpty(), 3000));
        assertEquals(200, (int) shared.get(0));
        // shareContent is a declared field read by reflection on the share service's class.
        java.lang.reflect.Field content = app.getShareService().getClass().getDeclaredField("shareContent");
        content.setAccessible(true);
        String text = (String) content.get(app.getShareService());
        // The text must start with "推小车散步," and end with the post's share path for id 123.
        assertTrue(text, text.startsWith("推小车散步,"));
        assertTrue(text, text.endsWith("/share/post?id=123"));
    }

    // ---- the rules these rest on ----

    @Test
    public void aGuestIsAskedToLogInToStarCollectOrComment() throws Exception {
        // No user is logged in here, so the screen treats the device as a guest.
        FunDetailActivity screen = open(124);

        screen.findViewById(R.id.item_fun_iv_zan).performClick();
        // Each guarded action must show a login dialog at once. It is dismissed so that the next
        // check finds a dialog shown by the next tap.
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("点赞需要登录哦！"));
        ShadowDialog.getLatestDialog().dismiss();
        screen.findViewById(R.id.fun_detail_rl_collection).performClick();
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("收藏需要登录哦！"));
        ShadowDialog.getLatestDialog().dismiss();
        publish(screen, "游客的评论0009");
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("评论需要先登录哦！"));
        // A condition that never holds makes waitFor just idle the looper for 500 ms, giving any
        // request time to reach the server before the checks below.
        Screens.waitFor(() -> false, 500);
        assertFalse(commentThere(124, "游客的评论0009"));
        // The guest's tap on the star must not have changed the count shown.
        assertEquals(String.valueOf(detail(124, 0).getIntValue("post_star_count")), starCount(screen));
    }

    @Test
    public void anEmptyCommentWithoutAPhotoIsNotSent() throws Exception {
        user("13788420010");
        FunDetailActivity screen = open(125);
        // Counts only page 1, both before and after the attempt.
        int before = JSON.parseArray(Screens.http("/api/post_comments?bbwspostid=125&page=1", null)).size();

        publish(screen, "");
        // The toast must appear right on the tap, with no wait.
        assertEquals("请输入评论内容或者图片", ShadowToast.getTextOfLatestToast());
        Screens.waitFor(() -> false, 500);
        assertEquals(before, JSON.parseArray(Screens.http("/api/post_comments?bbwspostid=125&page=1", null)).size());
    }

    @Test
    public void aPhotoAloneIsAComment() throws Exception {
        State.User user = user("13788420011");
        FunDetailActivity screen = open(131);
        pickPhoto(screen, "doctor0011");

        publish(screen, "");
        // The photo upload comes first, so the wait is up to 10 seconds for the user's first
        // comment on the server.
        assertTrue(Screens.waitFor(() -> !FunApi.userComments(user.id).isEmpty(), 10000));
        List<?> mine = FunApi.userComments(user.id); // the server's JSON objects, read as maps
        java.util.Map<?, ?> comment = (java.util.Map<?, ?>) mine.get(0);
        // post_id is read through Number because the server's map may hold it as an Integer or a
        // Long.
        assertEquals(131L, ((Number) comment.get("post_id")).longValue());
        assertNotNull("the photo did not go with the comment", comment.get("comment_pic_big_url"));
    }

    @Test
    public void aReplyToACommentDeletedMeanwhileShowsTheServersMessage() throws Exception {
        State.User other = someoneElse("13788420012");
        comment(other, 132, "马上删掉的提问0012");
        user("13788420013");
        FunDetailActivity screen = open(132);
        View reply = waitForRow(screen, "马上删掉的提问0012").findViewById(R.id.search_header_btn_comment);
        long id = commentOnServer(132, "马上删掉的提问0012").getLongValue("comment_id");
        // The question is deleted by its author through the server's own request, after the screen
        // has shown it, so the row's reply button still points at a comment that is gone.
        Screens.http("/api/my_comments_alt?userid=" + other.id + "&accesstoken=" + other.token, "type=0&postid=132&commentid=" + id);

        reply.performClick();
        input(screen).setText("还在吗0013");
        screen.findViewById(R.id.fun_detail_bottom_publish).performClick();
        // The server rejects the reply, and its message "评论已删除" must show as the toast.
        assertTrue(Screens.waitFor(() -> "评论已删除".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue("publish stays disabled after the failure", screen.publishButton.isEnabled());
        // The typed words stay in the input after the failure, and no comment with them reaches
        // the server.
        assertEquals("还在吗0013", input(screen).getText().toString());
        assertNull(commentOnServer(132, "还在吗0013"));
    }
}
