/*
 * Checks the growth-status screen for the device's first baby, 18 months old per
 * FunData.bornMonthsAgo. ConditionActivity.start is called from a plain host with that baby's id,
 * and the started intent is launched. The test waits for the name, then checks the age, summary
 * and advice texts. It also checks that the post list shows one suitable post and neither of two
 * others, that tapping the first row opens FunDetailActivity, and that the close button finishes
 * the screen.
 */
package com.lanbevio.baobeiwansha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.fun.FunData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ConditionActivityTest {

    /**
     * Casts the found view to TextView. An id missing from the layout gives a
     * NullPointerException, and an id of another view type gives a ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBabysGrowthStatusWithPostsThatSuitIt() throws Exception {
        FunData.user("13966000201", "乐乐", FunData.bornMonthsAgo(18));
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The baby id comes from BaseApplication's user detail, so FunData.user must have left a
        // user with at least one baby there.
        ConditionActivity.start(host, app.getUserDetailBean().getBabies().get(0).getBaby_id(), true);
        Activity screen = Screens.launch(Screens.nextStarted());
        // The name arrives later than the launch, so the looper is idled up to 8 seconds until it
        // shows. The other fields are read right after, with no wait of their own.
        assertTrue(Screens.text(screen), Screens.waitFor(() -> text(screen, R.id.condition_tv_name).equals("乐乐"), 8000));

        // The 18 months from bornMonthsAgo(18) are shown as 1 year and 6 months.
        assertEquals("1岁6个月", text(screen, R.id.condition_tv_age));
        assertEquals("宝宝会走路啦，好奇心满满", text(screen, R.id.condition_tv_summery));
        assertTrue(text(screen, R.id.condition_tv_now).startsWith("多带宝宝动手"));
        // The view is an UltimateRecyclerView, and its inner mRecyclerView field holds the rows.
        // The posts fill in separately from the header, hence a second wait of its own.
        RecyclerView posts = ((com.marshalchen.ultimaterecyclerview.UltimateRecyclerView) screen.findViewById(R.id.recycler)).mRecyclerView;
        assertTrue(Screens.waitFor(() -> Screens.text(posts).contains("套杯叠叠乐"), 3000));
        assertTrue(Screens.text(posts), !Screens.text(posts).contains("黑白卡追视") && !Screens.text(posts).contains("过家家"));

        // getChildAt(0) is the first laid-out row. The next check expects this row to belong to
        // post 121.
        posts.getChildAt(0).performClick();
        Intent post = Screens.nextStarted();
        assertEquals(FunDetailActivity.class.getName(), post.getComponent().getClassName());
        // A missing "bbwspostid" extra yields the default 0, which fails this check.
        assertEquals(121L, post.getLongExtra("bbwspostid", 0));

        screen.findViewById(R.id.title_close).performClick();
        // isFinishing is true once finish has been called, so the close button must finish the
        // screen synchronously.
        assertTrue(screen.isFinishing());
    }
}
