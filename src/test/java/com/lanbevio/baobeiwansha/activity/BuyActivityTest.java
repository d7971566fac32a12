/*
 * Checks the screen of buy links that a post's detail opens. Each test launches the intent started
 * by the detail's action button or by BuyActivity.start, taps a link row by its name, and inspects
 * the intent that the row starts. Book links go to the in-app Html5Activity with the link's url
 * and name as extras. Links handed over for the browser start a plain ACTION_VIEW intent with no
 * component. A post without links hides the action button. Details opened through
 * FunDetailActivityTest.open are destroyed after each test here as well.
 */
package com.lanbevio.baobeiwansha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.bean.BuyLink;
import com.lanbevio.baobeiwansha.fun.child.Html5Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The buy links of a post, opened from the action button of its detail (BuyActivity.start). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w320dp-h3000dp")
public class BuyActivityTest {

    @After
    public void closeDetails() {
        FunDetailActivityTest.closeDetails();
    }

    /**
     * Checks that the started intent names BuyActivity before creating it. A wrong or missing
     * start then fails here with a clear message, not inside Screens.launch.
     */
    private static Activity launch(Intent intent) throws Exception {
        assertNotNull("nothing opened", intent);
        assertEquals(BuyActivity.class.getName(), intent.getComponent().getClassName());
        return Screens.launch(intent);
    }

    /** Taps the link row that shows the name; the screen it opened. */
    private static Intent tapLink(Activity buy, String name) {
        // row searches the whole decor view for the innermost RecyclerView child whose visible
        // text contains the name. A row that shows "书" among other words still matches.
        View row = FunDetailActivityTest.row(buy.getWindow().getDecorView(), name);
        assertNotNull("no link " + name + ":\n" + Screens.text(buy), row);
        row.performClick();
        // The link must start its screen right on the click, because the started intent is read
        // with no looper idling in between. getNextStartedActivity also removes the intent it
        // returns, so later reads see only newer starts.
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertNotNull("the link opened nothing", next);
        return next;
    }

    @Test
    public void aBookPostsLinksOpenInTheApp() throws Exception {
        // open returns only after post 103's data has arrived, so the action button's visibility
        // already reflects the post's links.
        FunDetailActivity detail = FunDetailActivityTest.open(103);
        View action = detail.findViewById(R.id.fun_detail_rl_action);
        assertEquals(View.VISIBLE, action.getVisibility());
        action.performClick();
        // The detail started BuyActivity itself, so the intent is read from the detail's own
        // shadow.
        Activity buy = launch(shadowOf(detail).getNextStartedActivity());

        Intent page = tapLink(buy, "书");
        assertEquals(Html5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://shop.example/book/103", page.getStringExtra("url"));
        assertEquals("书", page.getStringExtra("title"));

        // a book or a toy is bought: the button and the list say so
        assertEquals("买来玩", ((TextView) detail.findViewById(R.id.fun_detail_tv_action)).getText().toString());
        assertTrue(Screens.text(buy), Screens.text(buy).contains("买来玩"));
    }

    @Test
    public void videoAndAudioLinksOpenInTheBrowser() throws Exception {
        // A plain host activity is enough as the caller. BuyActivity.start is given this host, so
        // the intent it starts is read from the host's shadow.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<BuyLink> links = new ArrayList<>();
        BuyLink link = new BuyLink();
        link.setLink_name("优酷");
        link.setLink_url("http://video.example/play/7");
        links.add(link);
        // what the detail of a video or audio post hands over: the links, to the browser, "我要看" / "我要听"
        BuyActivity.start(detail, links, true, "我要看");
        Activity buy = launch(shadowOf(detail).getNextStartedActivity());
        assertTrue(Screens.text(buy), Screens.text(buy).contains("我要看"));

        Intent browser = tapLink(buy, "优酷");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://video.example/play/7"), browser.getData());
        // A null component together with ACTION_VIEW and a data URI means no activity of the app
        // is named; the system picks the handler for the URL.
        assertNull("the link stayed in the app", browser.getComponent());
    }

    @Test
    public void aPostWithoutLinksOffersNoBuyButton() throws Exception {
        // open waits for the post's data first, so a GONE action row here reflects post 101 after
        // loading, not a state before its data was applied.
        FunDetailActivity detail = FunDetailActivityTest.open(101);
        assertEquals(View.GONE, detail.findViewById(R.id.fun_detail_rl_action).getVisibility());
    }
}
