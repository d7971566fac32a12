/*
 * Drives the fun tab's post list screen in Robolectric. Each test has a plain host activity call
 * one of the four start methods, checks that the started intent targets InitiateDetailActivity,
 * launches it through Screens and waits until the adapter holds posts and the list has laid out
 * rows. Assertions then read the screen's visible text, the adapter count, the title bar's views
 * and the views of rows found by title. The age filter and collect tests first set up a user
 * through MineData, and the collect test reads this user's collections through FunApi to see that
 * a tap reached the server.
 */
package com.lanbevio.baobeiwansha.initiate.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.mine.MineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.Consumer;

import server.FunApi;
import server.State;

/**
 * The post lists of the fun tab, opened with the intents the fun tab builds (InitiateDetailActivity.startByTheme,
 * startByTag, startByCategory, startBySearch), on the seed's posts.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w320dp-h3000dp") // tall enough that a whole page of posts is laid out
public class InitiateDetailActivityTest {

    /** Opens the list the starter asks for from a screen of the app, and waits for its first page. */
    private static InitiateDetailActivity open(Consumer<Activity> starter) throws Exception {
        // A bare Robolectric activity is the host, so the test sees the intent exactly as the
        // start method builds it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(from);
        Intent intent = Screens.nextStarted();
        assertEquals(InitiateDetailActivity.class.getName(), intent.getComponent().getClassName());
        InitiateDetailActivity screen = (InitiateDetailActivity) Screens.launch(intent);
        // Both conditions are needed: the adapter can already hold the first page before the
        // RecyclerView has laid out a row, and the text checks read only laid-out views. A false
        // result from waitFor after 8 s fails the test here.
        assertTrue(Screens.waitFor(() -> screen.adapter.getAdapterItemCount() > 0 && screen.recyclerView.mRecyclerView.getChildCount() > 0, 8000));
        return screen;
    }

    /** The name in the title bar, or "" when the bar doesn't show one. */
    private static String titleName(InitiateDetailActivity screen) {
        TextView center = screen.title.getCenterTv();
        // A hidden TextView can still hold old text, so only a shown one counts; otherwise the
        // name is "".
        return center.isShown() ? center.getText().toString() : "";
    }

    /**
     * Assertion messages print this text, so a failure shows what was on screen.
     */
    private static String shown(Activity screen) {
        return Screens.text(screen);
    }

    private static View row(InitiateDetailActivity screen, String title) {
        // A missing row fails at once, with the whole screen's text in the message.
        View row = MineData.row(screen.recyclerView, title);
        assertNotNull("no row shows " + title + ":\n" + shown(screen), row);
        return row;
    }

    /** Opens the age filter in the title and picks the ages. */
    private static void chooseAges(InitiateDetailActivity screen, String ages) {
        // The title's suitable view opens the age list as a popup; the application's shadow
        // records it as the latest popup window, which is how the test reaches it without an id.
        // The row is waited for because the list can be filled after the popup shows, and picking
        // an age must dismiss the popup.
        screen.title.getSuitableView().performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        Screens.waitFor(() -> MineData.row(popup.getContentView(), ages) != null, 2000);
        MineData.row(popup.getContentView(), ages).performClick();
        assertFalse(popup.isShowing());
    }

    /**
     * The label reads "收藏" followed by the post's collect count.
     */
    private static String collectText(View row) {
        return ((TextView) row.findViewById(R.id.fun_item_collection_tv)).getText().toString();
    }

    @Test
    public void aThemesPosts() throws Exception {
        // Theme 211 holds exactly three posts; "摇铃抓握" belongs to other lists, so its absence shows
        // the posts are filtered by theme.
        InitiateDetailActivity screen = open(from -> InitiateDetailActivity.startByTheme(from, 211, "视觉启蒙"));
        assertEquals("视觉启蒙", titleName(screen));
        String text = shown(screen);
        assertTrue(text, text.contains("黑白卡追视") && text.contains("趴着玩抬头") && text.contains("布书：小动物"));
        assertFalse(text, text.contains("摇铃抓握"));
        assertEquals(3, screen.adapter.getAdapterItemCount());
    }

    @Test
    public void aTagsPosts() throws Exception {
        // The tag's list must show all five posts and leave out "躲猫猫"; the bar's name is not
        // checked here.
        InitiateDetailActivity screen = open(from -> InitiateDetailActivity.startByTag(from, "小宝宝的玩具清单", 2));
        String text = shown(screen);
        for (String title : new String[]{"彩色积木", "摇铃抓握", "套杯叠叠乐", "涂鸦大蜡笔", "拼图四块"}) {
            assertTrue(title + " missing:\n" + text, text.contains(title));
        }
        assertFalse(text, text.contains("躲猫猫"));
    }

    @Test
    public void aCategorysPosts() throws Exception {
        // Category 3 lists the book posts, and each row's sort label shows the post's category,
        // here "童书" for "晚安月亮".
        InitiateDetailActivity screen = open(from -> InitiateDetailActivity.startByCategory(from, "童书推荐", 3));
        assertEquals("童书推荐", titleName(screen));
        String text = shown(screen);
        for (String title : new String[]{"晚安月亮", "布书：小动物", "好饿的毛毛虫", "猜猜我有多爱你"}) {
            assertTrue(title + " missing:\n" + text, text.contains(title));
        }
        assertFalse(text, text.contains("彩色积木"));
        assertEquals("童书", ((TextView) row(screen, "晚安月亮").findViewById(R.id.fun_item_sort)).getText().toString());
    }

    @Test
    public void postsFoundBySearchWords() throws Exception {
        // A search titles the bar with its words and matches a single post; the age filter view is
        // GONE because a search has no age filter.
        InitiateDetailActivity screen = open(from -> InitiateDetailActivity.startBySearch(from, "积木"));
        assertEquals("积木", titleName(screen));
        String text = shown(screen);
        assertTrue(text, text.contains("彩色积木"));
        assertEquals(1, screen.adapter.getAdapterItemCount());
        assertEquals("a search has no age filter", View.GONE, screen.title.getSuitableView().getVisibility());
    }

    @Test
    public void theAgeFilterListsThePostsOfTheChosenAges() throws Exception {
        // The birthday is set 30 months before today, so the list first shows posts for a 30-month
        // baby: the role play post, not the one for babies under one.
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.MONTH, -30);
        State.User user = MineData.user("13977800201", 0, "小满", new SimpleDateFormat("yyyy-MM-dd").format(birthday.getTime()));
        MineData.app().saveLoginDatas(MineData.reloadUser(user)); // as the login does: the baby's age (30 months) is kept
        InitiateDetailActivity screen = open(from -> InitiateDetailActivity.startByCategory(from, "亲子游戏", 1));
        String text = shown(screen);
        assertTrue(text, text.contains("角色扮演：小医生") && text.contains("躲猫猫"));
        assertFalse(text, text.contains("黑白卡追视"));

        // Choosing 0-1岁 replaces the baby's range: the under-one posts appear, the text shows the
        // chosen range, the role play post drops out and "躲猫猫" stays, as it fits both ranges.
        chooseAges(screen, "0-1岁");
        assertTrue(Screens.waitFor(() -> shown(screen).contains("黑白卡追视"), 5000));
        text = shown(screen);
        assertTrue(text, text.contains("趴着玩抬头") && text.contains("躲猫猫") && text.contains("0-1岁"));
        assertFalse(text, text.contains("角色扮演：小医生"));
    }

    @Test
    public void collectAndUncollect() throws Exception {
        State.User user = MineData.user("13977800202", 0);
        InitiateDetailActivity screen = open(from -> InitiateDetailActivity.startByCategory(from, "童书推荐", 3));
        View row = row(screen, "晚安月亮");
        // substring(2) drops the two-character prefix before parsing, e.g. "收藏7" gives 7.
        int before = Integer.parseInt(collectText(row).substring(2));

        // Tapping the picture adds the post to this user's collections; the test waits until the
        // server's set holds 103 and the label has risen by exactly one.
        row.findViewById(R.id.fun_item_pic).performClick();
        assertTrue(Screens.waitFor(() -> FunApi.collections(user.id).contains(103L), 5000));
        assertEquals("收藏" + (before + 1), collectText(row));

        // A second tap removes the post again, and the label returns to the count read before the
        // first tap.
        row.findViewById(R.id.fun_item_pic).performClick();
        assertTrue(Screens.waitFor(() -> !FunApi.collections(user.id).contains(103L), 5000));
        assertEquals("收藏" + before, collectText(row));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // a phone's height: the second page comes when the list is scrolled to its end
    public void theNextPageComesWhenScrolledToTheEnd() throws Exception {
        // The two search words together match 12 posts, which come as a page of 10 and then a page
        // of 2; the phone-height qualifier leaves the later rows unlaid until the list is
        // scrolled.
        InitiateDetailActivity screen = open(from -> InitiateDetailActivity.startBySearch(from, "亲子游戏 玩具"));
        assertEquals(10, screen.adapter.getAdapterItemCount());
        assertTrue(shown(screen), shown(screen).contains("躲猫猫"));

        // Scrolling to the last position reaches the list's end, which loads the second page.
        screen.recyclerView.mRecyclerView.scrollToPosition(screen.adapter.getItemCount() - 1);
        assertTrue("the second page was not added", Screens.waitFor(() -> screen.adapter.getAdapterItemCount() == 12, 5000));
        // Scrolled again because the two new posts are added below the old end; only then are
        // their rows laid out for the text check.
        screen.recyclerView.mRecyclerView.scrollToPosition(screen.adapter.getItemCount() - 1);
        assertTrue(Screens.waitFor(() -> shown(screen).contains("认识颜色") && shown(screen).contains("剪纸初体验"), 5000));
        // a short page ends the paging
        assertFalse(screen.hasMoreData);
    }

    // ---- the rules these rest on ----

    @Test
    public void aGuestWithoutABabyCanFilterByAgeToo() throws Exception {
        // No user is set up here, so the list opens with no baby age and shows the under-one post
        // and the role play post together.
        InitiateDetailActivity screen = open(from -> InitiateDetailActivity.startByCategory(from, "亲子游戏", 1));
        assertTrue(shown(screen), shown(screen).contains("黑白卡追视") && shown(screen).contains("角色扮演：小医生"));

        // Choosing 3-6岁 must filter even without a baby: the under-one post leaves while the role
        // play post stays.
        chooseAges(screen, "3-6岁");
        assertTrue("the list still shows posts for babies under one:\n" + shown(screen),
                Screens.waitFor(() -> !shown(screen).contains("黑白卡追视"), 5000));
        assertTrue(shown(screen), shown(screen).contains("角色扮演：小医生"));
    }

    @Test
    public void aGuestIsAskedToLogInToCollect() throws Exception {
        // With no login, tapping the picture shows the dialog asking to log in before collecting,
        // and the count label keeps its text.
        InitiateDetailActivity screen = open(from -> InitiateDetailActivity.startByCategory(from, "童书推荐", 3));
        View row = row(screen, "晚安月亮");
        String count = collectText(row);

        row.findViewById(R.id.fun_item_pic).performClick();
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("收藏要先登录哦！"));
        assertEquals("the count changed for a guest", count, collectText(row));
    }
}
