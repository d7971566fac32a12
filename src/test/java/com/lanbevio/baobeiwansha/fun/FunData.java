package com.lanbevio.baobeiwansha.fun;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.activity.MainActivity;
import com.lanbevio.baobeiwansha.bean.UserDetail;
import com.lanbevio.baobeiwansha.widget.UltimateRecyclerView.CacheRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URLEncoder;
import java.time.LocalDate;

import server.State;

/** Test data for the fun tab, made through the server's own requests, and reading the feed as it is shown. */
public final class FunData {

    private FunData() {
    }

    /** A birthday (yyyy-MM-dd) that makes a baby the given whole months old today. */
    public static String bornMonthsAgo(int months) {
        return LocalDate.now().minusMonths(months).toString();
    }

    /**
     * A logged-in user with babies (name, birthday pairs) added through USER_BABY_URL, and the user summary
     * fetched into the application as SplashActivity does.
     */
    public static State.User user(String phone, String... babies) throws IOException {
        State.User user = Screens.logIn(phone);
        String query = "?userid=" + user.id + "&accesstoken=" + user.token;
        for (int i = 0; i < babies.length; i += 2) {
            Screens.http("/api/user_baby" + query, "action=add&babyid=0&babyname=" + URLEncoder.encode(babies[i], "UTF-8")
                    + "&babybirthday=" + babies[i + 1] + "&babygender=1");
        }
        UserDetail detail = JSON.parseObject(Screens.http("/api/user_summary" + query, null), UserDetail.class);
        ((BaseApplication) RuntimeEnvironment.getApplication()).setUserDetailBean(detail);
        return user;
    }

    /** MainActivity as the start opens it, once the fun tab shows the given text. */
    public static MainActivity main(String shows) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Screens.text(main), Screens.waitFor(() -> Screens.text(main).contains(shows), 8000));
        return main;
    }

    public static FunFragment fun(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FunFragment) {
                return (FunFragment) fragment;
            }
        }
        throw new AssertionError("no fun tab");
    }

    /** The feed list of the fun tab. */
    public static RecyclerView feed(MainActivity main) {
        return ((CacheRecyclerView) fun(main).getView().findViewById(R.id.recycler)).mRecyclerView;
    }

    /** Scrolls the feed to a row, as a finger would, and lets the app answer. */
    public static void scrollTo(MainActivity main, int position) {
        feed(main).scrollToPosition(position);
        Screens.waitFor(() -> false, 300);
    }

    /** The text of every row of the feed, top to bottom (scrolling through it, which may load the next page). */
    public static String feedText(MainActivity main) {
        RecyclerView feed = feed(main);
        StringBuilder text = new StringBuilder();
        for (int row = 0; row < feed.getAdapter().getItemCount(); row++) {
            scrollTo(main, row);
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(row);
            if (holder != null) {
                text.append(Screens.text(holder.itemView)).append("--\n");
            }
        }
        scrollTo(main, 0);
        return text.toString();
    }

    public static int firstShownRow(MainActivity main) {
        return ((LinearLayoutManager) feed(main).getLayoutManager()).findFirstVisibleItemPosition();
    }
}
