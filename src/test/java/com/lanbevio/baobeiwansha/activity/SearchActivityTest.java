/*
 * Drives the search screen through Robolectric, and every test begins with open(): it starts the
 * screen from a plain host activity via SearchActivity.start, launches the captured intent and
 * waits for the hot-word list to fill from the server. Helpers read list texts, find a row by its
 * exact text, and check that a search hands its words to InitiateDetailActivity in the "words"
 * extra. The history is stored through SpUtils under "recordListJson", so tests seed it, read it
 * back directly, and open a second screen to show it persists.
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
import android.widget.EditText;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.initiate.child.InitiateDetailActivity;
import com.lanbevio.baobeiwansha.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The search of the fun tab, opened the way the tab opens it (SearchActivity.start). */
@RunWith(AppTestRunner.class)
public class SearchActivityTest {

    /** Opens the search as the fun tab does and waits until the hot search words are shown. */
    private static SearchActivity open() throws Exception {
        // Any set-up Activity works as the launching context; the test then checks what start
        // asked to open, not what the host shows.
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(tab);
        Intent intent = Screens.nextStarted();
        // Checking the component first makes a wrong target fail with a clear message instead of a
        // ClassCastException on the next line.
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity screen = (SearchActivity) Screens.launch(intent);
        View hot = screen.findViewById(R.id.recycler_search_hot);
        // The hot words arrive from the server, so nothing is tapped until one known word is
        // shown; the failure message carries the whole screen text.
        assertTrue("no hot words:\n" + Screens.text(screen), Screens.waitFor(() -> Screens.text(hot).contains("拼图"), 8000));
        return screen;
    }

    private static EditText box(SearchActivity screen) {
        return (EditText) screen.findViewById(R.id.search_et);
    }

    /** The row of a list under the view that shows exactly the text, or null. */
    private static View row(View view, String text) {
        // In a RecyclerView only the direct children are compared, each by the whole trimmed text
        // of the row, so a row with any extra text does not match. Only attached rows are seen, so
        // an off-screen row gives null and the caller's performClick then throws.
        if (view instanceof RecyclerView) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Screens.text(list.getChildAt(i)).trim().equals(text)) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            // Other groups are searched depth first and the first match wins, so if two lists show
            // the same word the one earlier in the layout is returned; plain views give null.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String history(SearchActivity screen) {
        // The joined text of every shown history row; the tests compare it to the empty string
        // when no row is shown.
        return Screens.text(screen.findViewById(R.id.recycler_search_record));
    }

    /** The post list the screen opened for a search: its words, after checking that it is the list of posts. */
    private static Intent postListOpened(SearchActivity screen) {
        // Robolectric removes the intent it returns, so each call gives the next unread start or
        // null; a second call for the same search would fail.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no post list opened", next);
        assertEquals(InitiateDetailActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    // ---- the jobs ----

    @Test
    public void showsTheHotWordsAndATapSearchesThem() throws Exception {
        SearchActivity screen = open();
        String hot = Screens.text(screen.findViewById(R.id.recycler_search_hot));
        for (String word : new String[]{"躲猫猫", "绘本", "积木", "儿歌", "拼图"}) {
            assertTrue(hot, hot.contains(word));
        }

        // Tapping a hot word must start the post list directly, with that word and no typing.
        row(screen.findViewById(R.id.recycler_search_hot), "儿歌").performClick();
        assertEquals("儿歌", postListOpened(screen).getStringExtra("words"));
    }

    @Test
    public void aSearchOpensThePostsOfTheWordsAndIsKeptInTheHistory() throws Exception {
        SearchActivity screen = open();
        box(screen).setText("积木");
        // The search button reads the box, so the text must be set before the click.
        screen.findViewById(R.id.search_btn).performClick();

        Intent list = postListOpened(screen);
        assertEquals("积木", list.getStringExtra("words"));
        // The history may update after the list has been started, so the word is polled for up to
        // 2000 ms.
        assertTrue(history(screen), Screens.waitFor(() -> history(screen).contains("积木"), 2000));

        // the post list finds the posts with the words
        Activity posts = Screens.launch(list);
        // Launching the exact intent the search sent checks the hand-off end to end: the post with
        // the word appears and an unrelated post does not.
        assertTrue(Screens.text(posts), Screens.waitFor(() -> Screens.text(posts).contains("彩色积木"), 8000));
        assertFalse(Screens.text(posts), Screens.text(posts).contains("晚安月亮"));

        // the history outlives the screen
        SearchActivity again = open();
        // A new screen has no memory of the old one, so finding the word here shows it was read
        // back from storage.
        assertTrue(history(again), Screens.waitFor(() -> history(again).contains("积木"), 2000));
    }

    @Test
    public void theHistoryIsClearedForGood() throws Exception {
        // Seeds two words as a JSON array before the screen opens, so open() must load them from
        // SpUtils.
        SpUtils.put(RuntimeEnvironment.getApplication(), "recordListJson", "[\"拼图\",\"小星星\"]");
        SearchActivity screen = open();
        assertTrue(history(screen), history(screen).contains("拼图"));
        assertTrue(history(screen), history(screen).contains("小星星"));

        // a word of the history searches again
        row(screen.findViewById(R.id.recycler_search_record), "小星星").performClick();
        // A history row searches again just like a typed search.
        assertEquals("小星星", postListOpened(screen).getStringExtra("words"));

        screen.findViewById(R.id.search_tv_clean).performClick();
        assertTrue(history(screen), Screens.waitFor(() -> history(screen).isEmpty(), 2000));
        // Both the stored value and a freshly opened screen are checked, so clearing must remove
        // the words from storage, not only from the list.
        assertEquals("", SpUtils.get(RuntimeEnvironment.getApplication(), "recordListJson", ""));
        SearchActivity again = open();
        assertEquals("", history(again));
    }

    @Test
    public void typingSuggestsWordsAndASuggestionSearchesIt() throws Exception {
        SearchActivity screen = open();
        box(screen).setText("毛毛虫");
        // searchRecycler is the suggestion list; the wait needs it both visible and holding the
        // suggested row, since suggestions come from the server.
        assertTrue(Screens.waitFor(() -> screen.searchRecycler.getVisibility() == View.VISIBLE
                && row(screen.searchRecycler, "好饿的毛毛虫") != null, 5000));

        row(screen.searchRecycler, "好饿的毛毛虫").performClick();
        assertEquals("好饿的毛毛虫", postListOpened(screen).getStringExtra("words"));
    }

    // ---- the rules these rest on ----

    @Test
    public void aBlankSearchAsksForWordsAndOpensNothing() throws Exception {
        SearchActivity screen = open();
        screen.findViewById(R.id.search_btn).performClick();

        // A click with an empty box must only show this toast: nothing is started, nothing enters
        // the history and nothing is stored.
        assertEquals("还没有输入关键字呦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("", history(screen));
        assertEquals("", SpUtils.get(RuntimeEnvironment.getApplication(), "recordListJson", ""));
    }

    @Test
    public void emptyingTheBoxPutsTheHistoryBackInPlaceOfTheSuggestions() throws Exception {
        SearchActivity screen = open();
        box(screen).setText("绘本");
        assertTrue(Screens.waitFor(() -> screen.searchRecycler.getVisibility() == View.VISIBLE, 5000));

        box(screen).setText("");
        // A condition that never holds makes waitFor spend its full 300 ms, giving the text
        // watcher time to react before the visibilities are read.
        Screens.waitFor(() -> false, 300);
        // With the box emptied the suggestions are hidden and the history block is shown again in
        // their place.
        assertEquals(View.GONE, screen.searchRecycler.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.search_ll_record).getVisibility());
    }
}
