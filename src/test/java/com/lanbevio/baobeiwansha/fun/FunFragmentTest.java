/*
 * Exercises the fun tab inside MainActivity against the app server: tests create users and babies
 * through FunData, open the main screen, wait for a known text, then read the feed's head row at
 * adapter position 0, the title bar and the rows below. Helpers read the banner title and its
 * dots, drive a finger pull-to-refresh, record lesson progress for this device's idfa, and click a
 * row in the baby picker popup. The age stored under "age" in SpUtils and the server data decide
 * which banners and sections appear, and the tests that need a user each log in with a different
 * phone number.
 */
package com.lanbevio.baobeiwansha.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.activity.ConditionActivity;
import com.lanbevio.baobeiwansha.activity.FunDetailActivity;
import com.lanbevio.baobeiwansha.activity.MainActivity;
import com.lanbevio.baobeiwansha.activity.SearchActivity;
import com.lanbevio.baobeiwansha.fun.child.Html5Activity;
import com.lanbevio.baobeiwansha.lesson.activity.CategoryDetailActivity;
import com.lanbevio.baobeiwansha.lesson.activity.LessonDetailActivity;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.widget.UltimateRecyclerView.CacheRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import server.State;

@RunWith(AppTestRunner.class)
public class FunFragmentTest {

    private static View head(MainActivity main) {
        // findViewHolderForAdapterPosition only returns bound holders, so the feed must be near
        // the top; feedText and scrollTo(main, 0) leave it there.
        RecyclerView.ViewHolder holder = FunData.feed(main).findViewHolderForAdapterPosition(0);
        assertNotNull("no feed head", holder);
        return holder.itemView;
    }

    private static String bannerTitle(MainActivity main) {
        return ((TextView) head(main).findViewById(R.id.fun_tv_title)).getText().toString();
    }

    /** The banner dots, "o" for the page shown and "." for the others. */
    private static String dots(MainActivity main) {
        ViewGroup indicator = (ViewGroup) head(main).findViewById(R.id.indicator);
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ImageView dot = (ImageView) indicator.getChildAt(i);
            // Each dot is judged by the drawable resource it was created from: bg_point_on gives
            // "o", any other ".", so "o.." means three pages with the first shown.
            dots.append(shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.bg_point_on ? "o" : ".");
        }
        return dots.toString();
    }

    private static String titleText(MainActivity main) {
        return ((TextView) FunData.fun(main).getView().findViewById(R.id.title_center)).getText().toString();
    }

    private static String idfa() {
        // The device id the app sends with its requests; recordLesson posts it so the progress
        // belongs to this device.
        return ((BaseApplication) RuntimeEnvironment.getApplication()).getIdfa();
    }

    /** A user with one baby of the given age, picked before on this device (the age the app keeps, as nameClick stores it). */
    private static State.User userWithBabyOf(String phone, int months) throws IOException {
        State.User user = FunData.user(phone, "小宝", FunData.bornMonthsAgo(months));
        // The age goes into SpUtils as well, so the app starts with this baby's age already
        // chosen, the same value nameClick would store.
        SpUtils.put(RuntimeEnvironment.getApplication(), "age", months);
        return user;
    }

    /** Pulls the top of the feed down and lets go, as a finger would. */
    private static void pullToRefresh(MainActivity main) {
        // The pull is sent to the SwipeRefreshLayout of the CacheRecyclerView, the view that turns
        // a downward drag into a refresh.
        SwipeRefreshLayout layout = ((CacheRecyclerView) FunData.fun(main).getView().findViewById(R.id.recycler)).swipeRefreshLayout;
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Down at y 20, then twenty moves of 40 px each 10 ms apart to y 820, and up at 300 ms: an
        // 800 px drag, which the assert below requires to have started the spinner.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int step = 1; step <= 20; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, 20 + step * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, x, 820, 0));
        assertTrue("the pull did not start the spinner", layout.isRefreshing());
        // The spinner's animation (not run here: Robolectric doesn't draw) ends by calling the refresh listener the
        // app set on the layout; call it as that end does.
        try {
            // mListener is a private field of SwipeRefreshLayout; if it cannot be found or read,
            // the reflective exception becomes an AssertionError so the test fails plainly.
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void feedOfTheBabysAgeShowsBannersLessonCardAndSections() throws Exception {
        userWithBabyOf("13966000101", 18);
        MainActivity main = FunData.main("1-2岁：套杯叠叠乐");

        // The 18-month age gets three banners, and the first is shown on open.
        assertEquals("o..", dots(main));
        assertEquals("小宝", titleText(main));
        // feedText scrolls every row into view so off-screen rows are bound and read, which may
        // also load the next page.
        String feed = FunData.feedText(main);
        assertTrue(feed, feed.contains("快去看看精品课程"));
        int videos = feed.indexOf("动画儿歌");
        int first = feed.indexOf("动手小能手");
        int second = feed.indexOf("一起读绘本");
        // indexOf gives -1 for a missing text, so videos > 0 plus the strict order proves all
        // three sections are present in this order.
        assertTrue(feed, videos > 0 && videos < first && first < second);
        assertTrue(feed, feed.contains("小猪唱歌") && feed.contains("套杯叠叠乐") && feed.contains("好饿的毛毛虫"));
        // Sections meant for other ages must not be in this feed.
        assertFalse(feed, feed.contains("黑白卡追视") || feed.contains("过家家"));
        boolean poster = false;
        RecyclerView list = FunData.feed(main);
        // Row 0 is the head, so the search starts at 1; each row is scrolled into view, and a row
        // with no bound holder or no poster view counts as no poster.
        for (int row = 1; row < list.getAdapter().getItemCount(); row++) {
            FunData.scrollTo(main, row);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
            View posterView = holder == null ? null : holder.itemView.findViewById(R.id.fun_sense_rl_poster);
            poster |= posterView != null && posterView.getVisibility() == View.VISIBLE;
        }
        assertTrue("no poster row", poster);
    }

    @Test
    public void theTitlesSearchButtonOpensSearch() {
        // No user is logged in, so the welcome banner is the first text to wait for.
        MainActivity main = FunData.main("欢迎来到宝贝玩啥");
        View search = FunData.fun(main).getView().findViewById(R.id.title_search);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();
        assertEquals(SearchActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void guestWithoutBabyGetsTheAgeMinusOneFeed() {
        MainActivity main = FunData.main("新手爸妈必玩");

        assertEquals("添加宝贝", titleText(main));
        // A guest sees the add-baby prompt as the title and no bell, with two banners on the head.
        assertEquals(View.INVISIBLE, FunData.fun(main).getView().findViewById(R.id.title_bell).getVisibility());
        assertEquals("欢迎来到宝贝玩啥", bannerTitle(main));
        assertEquals("o.", dots(main));
        String feed = FunData.feedText(main);
        assertTrue(feed, feed.contains("新手爸妈必玩") && feed.contains("睡前时光") && feed.contains("躲猫猫"));
        assertFalse(feed, feed.contains("宝宝爱看") || feed.contains("视觉启蒙") || feed.contains("动手小能手"));
    }

    @Test
    public void aRecreatedMainScreenLoadsTheFeedAgainInItsRestoredFunTab() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Screens.waitFor(() -> Screens.text(controller.get()).contains("新手爸妈必玩"), 8000));

        controller.recreate();
        // the first fun tab is the one the fragment manager restored; MainActivity adds a new one after it
        FunFragment restored = FunData.fun(controller.get());
        assertTrue(controller.get().getSupportFragmentManager().getFragments().size() > 1);
        // The restored tab, not only the new one, must load its own feed again.
        assertTrue(Screens.text(restored.getView()), Screens.waitFor(() -> Screens.text(restored.getView()).contains("新手爸妈必玩"), 8000));
    }

    @Test
    public void bannerTurnsEveryFourSecondsWithItsTitleAndDot() {
        MainActivity main = FunData.main("欢迎来到宝贝玩啥");

        // Each turn is awaited for up to 6000 ms, and the second turn goes back to the first
        // title, so exactly these two pages cycle and the dot follows the shown page.
        assertTrue(bannerTitle(main), Screens.waitFor(() -> bannerTitle(main).equals("添加宝贝，看适合TA的玩法"), 6000));
        assertEquals(".o", dots(main));
        assertTrue(bannerTitle(main), Screens.waitFor(() -> bannerTitle(main).equals("欢迎来到宝贝玩啥"), 6000));
        assertEquals("o.", dots(main));
    }

    @Test
    public void bannerTapOpensThePostOrThePageItNames() {
        MainActivity main = FunData.main("欢迎来到宝贝玩啥");
        // The banner's inner ViewPager is used to click page views and move pages directly.
        android.support.v4.view.ViewPager pager = ((com.bigkoo.convenientbanner.ConvenientBanner<?>) head(main).findViewById(R.id.banner)).getViewPager();

        // findViewById gives the first banner image among the pager's children, the first page
        // here, which opens post 101.
        pager.findViewById(R.id.banner_iv).performClick();
        Intent post = Screens.nextStarted();
        assertEquals(FunDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(101L, post.getLongExtra("bbwspostid", 0));

        // The page is moved without animation and the last child of the pager is taken as the
        // newly shown page.
        pager.setCurrentItem(1, false);
        Screens.waitFor(() -> false, 100);
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.banner_iv).performClick();
        Intent page = Screens.nextStarted();
        assertEquals(Html5Activity.class.getName(), page.getComponent().getClassName());
        // The second banner names a web page instead of a post, opened in Html5Activity with the
        // banner source in its url.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/h5/fun/welcome?from=banner"));
    }

    @Test
    public void lessonCardWithoutALessonOffersTheRecommendedLessons() {
        MainActivity main = FunData.main("快去看看精品课程");

        // With no lesson recorded the step line is hidden and the card opens the recommended
        // category.
        assertEquals(View.GONE, head(main).findViewById(R.id.fun_header_tv_step).getVisibility());
        head(main).findViewById(R.id.fun_header_lesson_detail).performClick();
        Intent next = Screens.nextStarted();
        assertEquals(CategoryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("推荐", next.getStringExtra("title"));
    }

    @Test
    public void lessonCardContinuesTheDevicesLastLesson() throws Exception {
        MainActivity main = FunData.main("快去看看精品课程");
        // The head was loaded before the lesson was recorded, so the refresh is what makes it
        // fetch the progress.
        recordLesson(501, 2);
        pullToRefresh(main);
        assertTrue(Screens.text(main), Screens.waitFor(() -> Screens.text(main).contains("学唱《小星星》"), 8000));

        // the head is bound again after the refresh: the excerpt and the step line, hidden before, show now
        String card = Screens.text(head(main));
        // The step line shows the recorded step 2 of total 4 sent by recordLesson.
        assertTrue(card, card.contains("跟着节奏一起唱《小星星》") && card.contains("完成2/4步"));
        head(main).findViewById(R.id.fun_header_lesson_detail).performClick();
        Intent detail = Screens.nextStarted();
        assertEquals(LessonDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(501L, detail.getLongExtra("lessonId", 0));
        head(main).findViewById(R.id.fun_header_lesson_more).performClick();
        Intent mine = Screens.nextStarted();
        assertEquals(CategoryDetailActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("我的课程", mine.getStringExtra("title"));
    }

    /** The device reports a step of a lesson, as the lesson player does (LESSON_MINE_URL). */
    private static void recordLesson(long lessonId, int step) throws IOException {
        // A plain form POST to the server, as setDoOutput makes HttpURLConnection send a body.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                server.AppServer.shared().url() + "/api/lesson_mine").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("idfa=" + idfa() + "&lesson_id=" + lessonId + "&current_step_number=" + step
                + "&total_step_number=4").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Reading the response sends the request; the body must contain "200" in quotes, the
        // status the server returns on success.
        assertTrue(new String(connection.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("\"200\""));
    }

    @Test
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        userWithBabyOf("13966000102", 18);
        MainActivity main = FunData.main("1-2岁：套杯叠叠乐");
        assertTrue(FunData.feedText(main).contains("走走跑跑"));

        pullToRefresh(main);
        // The spinner stops once the reload ends; the extra 500 ms lets the list settle before it
        // is read.
        assertTrue(Screens.waitFor(() -> !FunData.fun(main).recyclerView.swipeRefreshLayout.isRefreshing(), 8000));
        Screens.waitFor(() -> false, 500);
        String feed = Screens.text(FunData.feed(main));
        assertTrue(feed, feed.contains("1-2岁：套杯叠叠乐"));
        assertEquals(0, FunData.firstShownRow(main));
        // After page one is loaded again, the fragment's page counter is back at 2 and the list is
        // back at row 0.
        assertEquals(2, FunData.fun(main).page);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAnEmptyOne() throws Exception {
        userWithBabyOf("13966000103", 18);
        MainActivity main = FunData.main("1-2岁：套杯叠叠乐");
        RecyclerView feed = FunData.feed(main);
        int firstPage = feed.getAdapter().getItemCount();

        FunData.scrollTo(main, firstPage - 1);
        // Scrolling to the last row of the first page must append more rows within 8000 ms.
        assertTrue(Screens.waitFor(() -> feed.getAdapter().getItemCount() > firstPage, 8000));
        String text = FunData.feedText(main);
        // A text from the second page appearing after the end of the first page's sections shows
        // the page was appended, not swapped in.
        assertTrue(text, text.indexOf("走走跑跑") > text.indexOf("一起读绘本"));

        FunData.scrollTo(main, feed.getAdapter().getItemCount() - 1);
        // Loading goes on until a page comes back empty, which clears hasMore.
        assertTrue(Screens.waitFor(() -> !FunData.fun(main).hasMore, 8000));
        FunData.scrollTo(main, feed.getAdapter().getItemCount() - 1);
        // Once nothing more is coming, the end of the list must not show the loading footer.
        assertFalse(Screens.text(feed), Screens.text(feed).contains("正在加载..."));
    }

    @Test
    public void switchingToABabyOfAnotherAgeReloadsTheFeedAndIsKept() throws Exception {
        // Two babies of 6 and 30 months and no stored age: the feed opens for the first baby.
        FunData.user("13966000104", "豆豆", FunData.bornMonthsAgo(6), "乐乐", FunData.bornMonthsAgo(30));
        MainActivity main = FunData.main("0-1岁：黑白卡追视");
        assertEquals("豆豆", titleText(main));

        FunData.fun(main).getView().findViewById(R.id.title_center).performClick();
        Screens.waitFor(() -> false, 300);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        String names = Screens.text(popup.getContentView());
        assertTrue(names, names.contains("豆豆") && names.contains("乐乐"));
        // clickRow climbs from the name to its clickable row, as a finger tap on the row would.
        assertTrue(clickRow(popup.getContentView(), "乐乐"));

        assertFalse(popup.isShowing());
        assertEquals("乐乐", titleText(main));
        // Picking a baby of another age closes the popup, changes the title and reloads the feed
        // for the new age.
        assertTrue(bannerTitle(main), Screens.waitFor(() -> bannerTitle(main).equals("2-3岁：过家家"), 8000));
        String feed = FunData.feedText(main);
        assertTrue(feed, feed.contains("动画故事") && feed.contains("专注力小游戏"));
        assertFalse(feed, feed.contains("视觉启蒙"));

        // A new main screen opens on the picked baby, so the choice is stored.
        MainActivity again = FunData.main("2-3岁：过家家");
        assertEquals("乐乐", titleText(again));
    }

    @Test
    public void pickingABabyOfTheSameAgeKeepsTheFeedButIsKept() throws Exception {
        FunData.user("13966000106", "豆豆", FunData.bornMonthsAgo(6), "丁丁", FunData.bornMonthsAgo(6));
        SpUtils.put(RuntimeEnvironment.getApplication(), "age", 6);
        MainActivity main = FunData.main("0-1岁：黑白卡追视");
        // The page counter taken before the pick shows whether a reload happens.
        int page = FunData.fun(main).page;

        FunData.fun(main).getView().findViewById(R.id.title_center).performClick();
        Screens.waitFor(() -> false, 300);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(clickRow(popup.getContentView(), "丁丁"));

        assertEquals("丁丁", titleText(main));
        assertFalse("reloading", FunData.fun(main).recyclerView.swipeRefreshLayout.isRefreshing());
        Screens.waitFor(() -> false, 500);
        // No spinner right after the pick and an unchanged page counter after 500 ms: a baby of
        // the same age does not reload.
        assertEquals(page, FunData.fun(main).page);
        assertEquals("丁丁", titleText(FunData.main("0-1岁：黑白卡追视")));
    }

    @Test
    public void bellShowsTheRedDotUntilTheConditionPageIsOpened() throws Exception {
        userWithBabyOf("13966000105", 18);
        // The baby id comes from the summary FunData stored in BaseApplication.
        long babyId = ((BaseApplication) RuntimeEnvironment.getApplication()).getUserDetailBean().getBabies().get(0).getBaby_id();
        MainActivity main = FunData.main("1-2岁：套杯叠叠乐");
        View point = FunData.fun(main).getView().findViewById(R.id.title_point);
        assertTrue(Screens.waitFor(() -> point.getVisibility() == View.VISIBLE, 5000));

        FunData.fun(main).getView().findViewById(R.id.title_bell).performClick();
        // The red dot is hidden at the moment of the tap, before the condition page opens.
        assertFalse(point.getVisibility() == View.VISIBLE);
        Intent next = Screens.nextStarted();
        assertEquals(ConditionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(babyId, next.getLongExtra("babyid", 0));
        android.app.Activity condition = Screens.launch(next);
        assertTrue(Screens.text(condition), Screens.waitFor(() -> Screens.text(condition).contains("宝宝会走路啦"), 8000));

        MainActivity again = FunData.main("1-2岁：套杯叠叠乐");
        Screens.waitFor(() -> false, 1000);
        // A new main screen, given a second to fetch, still shows no dot, so the seen state
        // outlived the first screen.
        assertFalse(again.findViewById(R.id.title_point).getVisibility() == View.VISIBLE);
    }

    /** Clicks the row of a list that shows the text; false when no row shows it. */
    private static boolean clickRow(android.view.View root, String text) {
        // A TextView matches only on equal text; the climb stops at the nearest ancestor with a
        // click listener, or at the top view if none has one.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            android.view.View row = root;
            while (!row.hasOnClickListeners() && row.getParent() instanceof android.view.View) {
                row = (android.view.View) row.getParent();
            }
            // performClick returns true only when a click listener ran.
            return row.performClick();
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            // Children are searched depth first, and the first matching row ends the search.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickRow(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
