/*
 * Tests the main screen's tab switching, first-run help overlay and double-back exit, each opened
 * through FunData.main with a title the fun tab shows. Timing relies on Robolectric's controllable
 * clock: setup advances it 5 s, and tests move it with ShadowSystemClock or by idling the main
 * looper. The static MainActivity.backPressed flag is reset before and after each test because,
 * being static, it outlives any one activity instance. The exit test swaps in a SecurityManager
 * that turns System.exit into an exception, then restores the previous one.
 */
package com.lanbevio.baobeiwansha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.fun.FunData;
import com.lanbevio.baobeiwansha.fun.FunFragment;
import com.lanbevio.baobeiwansha.lesson.fragment.LessonFragment;
import com.lanbevio.baobeiwansha.mine.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Before
    public void clockPastZero() {
        // Robolectric's clock starts near 0, which MainActivity would take for a tap within 1 s of tap "0".
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        MainActivity.backPressed = false;
    }

    @After
    public void clearBack() {
        MainActivity.backPressed = false;
    }

    /** The tab whose view is on screen, by the fragment class. */
    private static String shownTab(MainActivity main) {
        // The names of all visible fragments are concatenated. If two were visible at once, the
        // result, for example "FunFragmentLessonFragment", would match no single tab name.
        String shown = "";
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getView().isShown()) {
                shown += fragment.getClass().getSimpleName();
            }
        }
        return shown;
    }

    @Test
    public void aTapOnEachTabShowsThatTab() {
        MainActivity main = FunData.main("新手爸妈必玩");
        assertEquals("FunFragment", shownTab(main));

        main.findViewById(R.id.tab_lesson).performClick();
        // The current tab string is passed as the failure message, so a failed wait shows what was
        // on screen instead.
        assertTrue(shownTab(main), Screens.waitFor(() -> shownTab(main).equals("LessonFragment"), 5000));
        main.findViewById(R.id.tab_mine).performClick();
        assertTrue(shownTab(main), Screens.waitFor(() -> shownTab(main).equals("MineFragment"), 5000));
        main.findViewById(R.id.tab_fun).performClick();
        assertTrue(shownTab(main), Screens.waitFor(() -> shownTab(main).equals("FunFragment"), 5000));
        assertTrue(Screens.text(main), Screens.text(main).contains("新手爸妈必玩"));
    }

    @Test
    public void aSecondTapOnTheTabWithinOneSecondScrollsToTheTop() {
        MainActivity main = FunData.main("新手爸妈必玩");
        // The last row's index is the item count minus one.
        int last = FunData.feed(main).getAdapter().getItemCount() - 1;
        FunData.scrollTo(main, last);
        assertTrue(FunData.firstShownRow(main) > 0);

        main.findViewById(R.id.tab_fun).performClick();
        // A 1.5 s gap lies outside the 1 s window, so this second tap must not scroll to the top.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        main.findViewById(R.id.tab_fun).performClick();
        // Idling the looper for 300 ms runs any posted scroll before the check, and it also moves
        // the clock 300 ms forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue("taps 1.5 s apart scrolled", FunData.firstShownRow(main) > 0);

        // Only about 300 ms after the previous tap, which is inside the 1 s window, so this tap
        // should bring row 0 back into view.
        main.findViewById(R.id.tab_fun).performClick();
        assertTrue(Screens.waitFor(() -> FunData.firstShownRow(main) == 0, 2000));
    }

    @Test
    public void firstRunHelpShowsOnceAndOkHidesIt() {
        MainActivity main = FunData.main("新手爸妈必玩");
        View help = main.findViewById(R.id.fun_rl_help);
        assertEquals(View.VISIBLE, help.getVisibility());

        main.findViewById(R.id.fun_help_ok).performClick();
        assertEquals(View.GONE, help.getVisibility());

        // A new instance still hides the help, so dismissing it must persist beyond the activity.
        MainActivity again = FunData.main("新手爸妈必玩");
        assertEquals(View.GONE, again.findViewById(R.id.fun_rl_help).getVisibility());
    }

    private static void pressBack(MainActivity main) {
        // Both the down and the up event are sent, as a real key press would send them.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Stops the System.exit MainActivity calls on leaving, so the test's JVM goes on. */
    private static final class NoExit extends SecurityManager {
        /**
         * Set when an exit is attempted, so the test can tell the exit happened even though it was
         * blocked.
         */
        boolean exited;

        @Override
        public void checkExit(int status) {
            exited = true;
            // Throwing stops System.exit from ending the JVM, and the exception travels back out
            // of dispatchKeyEvent to the test.
            throw new SecurityException("exit " + status);
        }

        @Override
        public void checkPermission(Permission permission) {
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = FunData.main("新手爸妈必玩");
        pressBack(main);
        assertEquals("再按一次退出宝贝玩啥", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // the warning lapses after 2 s: the next back warns again
        assertTrue(Screens.waitFor(() -> !MainActivity.backPressed, 4000));
        // Clears the first warning so the next assertion sees a toast made by the second press.
        ShadowToast.reset();
        pressBack(main);
        assertEquals("再按一次退出宝贝玩啥", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The previous manager, possibly null, is kept so the JVM's state can be put back after
        // the exit is caught.
        SecurityManager before = System.getSecurityManager();
        NoExit noExit = new NoExit();
        System.setSecurityManager(noExit);
        try {
            // The third press falls within 2 s of the second, so it finishes the activity and then
            // calls System.exit, which NoExit turns into a SecurityException.
            pressBack(main);
        } catch (SecurityException expected) {
            // the exit that follows finish()
        } finally {
            // Restoring in finally puts the previous manager back even if the press throws
            // something other than the expected exception.
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
        assertTrue(noExit.exited);
    }
}
