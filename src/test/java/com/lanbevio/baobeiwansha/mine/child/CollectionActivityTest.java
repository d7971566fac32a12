/*
 * Tests CollectionActivity against collections made through the same /api/post_actions request
 * that a post's collect button sends, so the server holds them before the screen loads. Each test
 * seeds a user, collects the first N posts of the seed, opens the screen with the user's id and
 * waits for titles to appear. The tests check listing and opening a post, deletion on both the
 * server and the list, paging by ten, and the empty message.
 */
package com.lanbevio.baobeiwansha.mine.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.activity.FunDetailActivity;
import com.lanbevio.baobeiwansha.mine.MineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import server.State;

@RunWith(AppTestRunner.class)
public class CollectionActivityTest {

    /** The posts of the first tab the seed holds. */
    private static JSONObject seedPost(int index) throws Exception {
        // Index into MineData.seedPosts(); the tests use indexes 0 to 11.
        return MineData.seedPosts().getJSONObject(index);
    }

    /** The user collects the seed's posts 0..count-1, the way a post's collect button does. */
    private static void collect(State.User user, int count) throws Exception {
        // Sends one collect request per post, in seed order, so for count 2 the server holds posts
        // 0 and 1.
        for (int i = 0; i < count; i++) {
            Screens.http("/api/post_actions" + MineData.query(user) + "&bbwspostid=" + seedPost(i).getLongValue("post_id")
                    + "&bbwscommentid=0", "type=post&action=collect");
        }
    }

    private static JSONArray collectedOnServer(State.User user) throws Exception {
        // Reads page 1 of the server's collection list, passing null as the body, and parses it as
        // a JSON array.
        return JSON.parseArray(Screens.http("/api/my_collections" + MineData.query(user) + "&page=1", null));
    }

    private static CollectionActivity open(State.User user) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class).putExtra("userid", user.id);
        return (CollectionActivity) Screens.launch(intent);
    }

    @Test
    public void listsMyCollectionsAndOpensOne() throws Exception {
        State.User user = MineData.user("13977000401", 0);
        collect(user, 2);
        String first = seedPost(0).getString("post_title");
        String second = seedPost(1).getString("post_title");
        CollectionActivity screen = open(user);
        assertTrue(Screens.waitFor(() -> Screens.text(screen).contains(first), 5000));
        assertTrue(Screens.text(screen), Screens.text(screen).contains(second));
        assertTrue(Screens.text(screen).contains(seedPost(1).getString("post_excerpt")));

        // Finds the row holding the second title and clicks its itemview; the started intent must
        // target FunDetailActivity with that post's id.
        MineData.row(screen.getWindow().getDecorView(), second).findViewById(R.id.itemview).performClick();
        Intent next = Screens.nextStarted();
        assertEquals(FunDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(seedPost(1).getLongValue("post_id"), next.getLongExtra("bbwspostid", 0));
    }

    @Test
    public void deletesACollection() throws Exception {
        State.User user = MineData.user("13977000402", 0);
        collect(user, 2);
        String first = seedPost(0).getString("post_title");
        String second = seedPost(1).getString("post_title");
        CollectionActivity screen = open(user);
        assertTrue(Screens.waitFor(() -> Screens.text(screen).contains(first), 5000));

        View row = MineData.row(screen.getWindow().getDecorView(), first);
        row.findViewById(R.id.collection_delect).performClick();
        // Deletion goes through the server asynchronously, so the count is polled, and any
        // exception while polling counts as not done yet.
        assertTrue(Screens.waitFor(() -> {
            try {
                return collectedOnServer(user).size() == 1;
            } catch (Exception e) {
                return false;
            }
        }, 5000));
        // The collection that remains is the second post.
        assertEquals(seedPost(1).getLongValue("post_id"), collectedOnServer(user).getJSONObject(0).getLongValue("post_id"));
        // The 300 ms wait lets the list drop the deleted row before the screen text is checked.
        Screens.waitFor(() -> false, 300);
        assertFalse(Screens.text(screen), Screens.text(screen).contains(first));
        assertTrue(Screens.text(screen).contains(second));
    }

    @Test
    public void pagesByTenAndShowsWhenThereIsNone() throws Exception {
        State.User user = MineData.user("13977000403", 0);
        collect(user, 12);
        CollectionActivity screen = open(user);
        // With 12 collections, the first page holds 10 items and hasMore is true.
        assertTrue(Screens.waitFor(() -> screen.items.size() == 10, 5000));
        assertTrue(screen.hasMore);
        // loadMore is called directly instead of scrolling, and the remaining 2 items arrive.
        screen.loadMore(10, 9);
        assertTrue(Screens.waitFor(() -> screen.items.size() == 12, 5000));
        assertFalse(screen.hasMore);
        // After the last page, hasMore is false and the adapter counts exactly the 12 items.
        assertEquals(12, screen.adapter.getItemCount());

        State.User none = MineData.user("13977000404", 0);
        CollectionActivity empty = open(none);
        // A user with no collections sees the empty message.
        assertTrue(Screens.waitFor(() -> Screens.text(empty).contains("还没有任何收藏呢！"), 5000));
    }
}
