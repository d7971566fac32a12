/*
 * Builds MainActivity, opens the "mine" tab and checks what it shows, using users made through
 * MineData. A logged-in user's name, gold and baby cards appear. A baby card opens
 * BabyDetailActivity at that baby, and the footer opens it with no position. Each entry starts its
 * own screen, with the user id for four of them. A guest gets a login prompt dialog instead, while
 * settings open without one. Changes made while the screen is stopped show after it resumes.
 */
package com.lanbevio.baobeiwansha.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.activity.LoginActivity;
import com.lanbevio.baobeiwansha.activity.MainActivity;
import com.lanbevio.baobeiwansha.mine.child.AccountActivity;
import com.lanbevio.baobeiwansha.mine.child.BabyDetailActivity;
import com.lanbevio.baobeiwansha.mine.child.CollectionActivity;
import com.lanbevio.baobeiwansha.mine.child.CommentActivity;
import com.lanbevio.baobeiwansha.mine.child.MessageActivity;
import com.lanbevio.baobeiwansha.mine.child.RewardActivity;
import com.lanbevio.baobeiwansha.mine.child.SetActivity;
import com.lanbevio.baobeiwansha.mine.child.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import server.State;

@RunWith(AppTestRunner.class)
public class MineFragmentTest {

    /**
     * The controller is returned, not just the activity, so a test can stop and restart the
     * screen.
     */
    private static ActivityController<MainActivity> mineTab(String shows) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The shadow clock is moved 2 s forward after setup, before the tab is clicked.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_mine).performClick();
        // Waits up to 5 s for a text that only shows once the tab has loaded, and reports
        // everything on screen if it never does.
        assertTrue(Screens.text(main), Screens.waitFor(() -> Screens.text(main).contains(shows), 5000));
        return controller;
    }

    @Test
    public void showsTheUserAndABabyCardOpensThatBaby() throws Exception {
        // MineData.user logs the phone in, sets 20 gold and adds two babies given as name and
        // birthday pairs. It then loads the user summary into the application.
        MineData.user("13977000101", 20, "豆豆", "2024-03-05", "乐乐", "2025-01-02");
        MainActivity main = mineTab("乐乐").get();
        String text = Screens.text(main);
        assertTrue(text, text.contains("宝妈0101"));
        // The gold of 20 set on the server shows as "宝币：20枚".
        assertTrue(text, text.contains("宝币：20枚"));
        assertTrue(text, text.contains("豆豆"));

        RecyclerView cards = (RecyclerView) main.findViewById(R.id.mine_recycler_baby);
        // Child 1 is the second card, so the baby screen it opens must show the second baby, "乐乐".
        cards.getChildAt(1).performClick();
        Intent next = Screens.nextStarted();
        assertEquals(BabyDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity baby = Screens.launch(next);
        assertEquals("乐乐", ((EditText) baby.findViewById(R.id.baby_et_nickname)).getText().toString());

        main.findViewById(R.id.baby_rl_footer).performClick();
        next = Screens.nextStarted();
        assertEquals(BabyDetailActivity.class.getName(), next.getComponent().getClassName());
        // The footer has no position extra, unlike a card, so BabyDetailActivity opens without an
        // existing baby.
        assertFalse(next.hasExtra("position"));
    }

    @Test
    public void entriesOpenTheirScreensWithTheUser() throws Exception {
        State.User user = MineData.user("13977000102", 0);
        MainActivity main = mineTab("宝妈0102").get();
        // The tab's root view is taken from the MineFragment among the activity's fragments.
        // Entries are then looked up inside it rather than across the whole activity.
        View tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                tab = fragment.getView();
            }
        }
        // The entries and screens arrays are matched by index. Both mine_rl_set and title_set lead
        // to SetActivity.
        int[] entries = {R.id.mine_rl_account, R.id.mine_rl_collection, R.id.mine_rl_comment, R.id.mine_rl_message,
                R.id.mine_rl_share, R.id.mine_rl_reward, R.id.mine_rl_set, R.id.title_set};
        Class<?>[] screens = {AccountActivity.class, CollectionActivity.class, CommentActivity.class, MessageActivity.class,
                ShareActivity.class, RewardActivity.class, SetActivity.class, SetActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tab.findViewById(entries[i]).performClick();
            Intent next = Screens.nextStarted();
            assertNotNull(screens[i].getSimpleName(), next);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Indexes 1 to 4 are collection, comment, message and share; only those are checked
            // for the user id.
            if (i >= 1 && i <= 4) {
                assertEquals(user.id, next.getLongExtra("userid", 0));
            }
        }
    }

    @Test
    public void aGuestIsAskedToLogInBeforeTheUserScreens() throws Exception {
        MainActivity main = mineTab("点击登录").get();
        // A guest sees the gold shown as 0.
        assertTrue(Screens.text(main).contains("宝币：0枚"));
        int[] entries = {R.id.mine_rl_account, R.id.mine_rl_collection, R.id.mine_rl_comment, R.id.mine_rl_message, R.id.mine_rl_share,
                R.id.mine_rl_reward};
        String[] prompts = {"登录后才能管理账号哦！", "查看收藏需要先登录哦！", "查看评论需要先登录哦！", "查看消息需要先登录哦！", "查看分享需要先登录哦！",
                "分享有奖需要先登录哦！"};
        // Each guarded entry shows its own prompt and starts nothing. Each click shows a new
        // dialog, so each check reads the latest prompt.
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertTrue(Screens.dialogText(), Screens.dialogText().contains(prompts[i]));
            assertEquals(null, Screens.nextStarted());
        }
        // Confirming the last dialog shown is what starts LoginActivity.
        MineData.confirmActionDialog();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // Settings need no login.
        main.findViewById(R.id.mine_rl_set).performClick();
        assertEquals(SetActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void comingBackShowsWhatTheOtherScreensChanged() throws Exception {
        State.User user = MineData.user("13977000103", 5, "豆豆", "2024-03-05");
        ActivityController<MainActivity> controller = mineTab("豆豆");
        // The screen is stopped before the server data changes. The new baby and 55 gold are
        // loaded into the application while it is stopped, so only the resume can bring them onto
        // the screen.
        controller.pause().stop();
        MineData.addBaby(user, "小米", "2025-05-05");
        user.gold = 55;
        MineData.reloadUser(user);
        controller.restart().start().resume();
        MainActivity main = controller.get();
        // Waits for the new baby "小米" first, then the gold must read 55.
        assertTrue(Screens.waitFor(() -> Screens.text(main).contains("小米"), 5000));
        assertTrue(Screens.text(main), Screens.text(main).contains("宝币：55枚"));
    }
}
