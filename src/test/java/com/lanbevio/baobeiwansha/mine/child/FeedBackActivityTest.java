/*
 * Tests FeedBackActivity against the server, where MineApi.feedbacks holds each feedback that was
 * kept as a map; lastFeedback reads the newest entry. The tests check sending with the seeded
 * user's id and contact, the client checks (words required, phone empty or 11 digits), and the
 * server refusing whitespace-only words, after which the submit button is freed, the screen stays
 * open and a corrected feedback goes through.
 */
package com.lanbevio.baobeiwansha.mine.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.List;
import java.util.Map;
import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.mine.MineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.MineApi;
import server.State;

@RunWith(AppTestRunner.class)
public class FeedBackActivityTest {

    private static FeedBackActivity open() throws Exception {
        return (FeedBackActivity) Screens.launch(new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
    }

    private static void type(Activity screen, String words, String phone) {
        ((EditText) screen.findViewById(R.id.feedback_et_detail)).setText(words);
        ((EditText) screen.findViewById(R.id.feedback_et_phone)).setText(phone);
    }

    /** The feedback the server kept last (read as a map: the server's objects are outside Robolectric's class loader). */
    private static Map<?, ?> lastFeedback() {
        // Reads size and last element while holding the list's lock, so the two agree when the
        // list changes at the same moment; returns null when the list is empty.
        List<?> kept = MineApi.feedbacks;
        synchronized (kept) {
            return kept.isEmpty() ? null : (Map<?, ?>) kept.get(kept.size() - 1);
        }
    }

    @Test
    public void sendsFeedback() throws Exception {
        State.User user = MineData.user("13977000901", 0);
        FeedBackActivity screen = open();
        type(screen, "希望多一些绘本", "13977000901");
        screen.findViewById(R.id.title_submit).performClick();
        // Polls until the newest feedback carries this test's words, since the send is
        // asynchronous.
        assertTrue(Screens.waitFor(() -> lastFeedback() != null && "希望多一些绘本".equals(lastFeedback().get("words")), 5000));
        // The server ties the feedback to the seeded user's id and keeps the typed phone as
        // contact.
        assertEquals(user.id, ((Number) lastFeedback().get("user_id")).longValue());
        assertEquals("13977000901", lastFeedback().get("contact"));
        assertTrue(Screens.waitFor(() -> screen.isFinishing(), 5000));
    }

    @Test
    public void feedbackNeedsWordsAndAnElevenDigitPhoneOrNone() throws Exception {
        FeedBackActivity screen = open();
        // The size is taken before the attempts, and an unchanged size after the wait shows that
        // nothing was sent.
        int before = ((List<?>) MineApi.feedbacks).size();
        type(screen, "", "");
        screen.findViewById(R.id.title_submit).performClick();
        assertEquals("请输入您的意见和想法", ShadowToast.getTextOfLatestToast());
        // A client-side refusal leaves the submit button enabled; the assertion message is shown
        // on failure.
        assertTrue("it was sent", screen.findViewById(R.id.title_submit).isEnabled());

        // A 7-digit phone is refused with the 11-digit message, even though words are given.
        type(screen, "很好用", "1397700");
        screen.findViewById(R.id.title_submit).performClick();
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue("it was sent", screen.findViewById(R.id.title_submit).isEnabled());

        Screens.waitFor(() -> false, 500);
        assertEquals(before, ((List<?>) MineApi.feedbacks).size());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aRefusedFeedbackShowsWhyAndCanBeSentAgain() throws Exception {
        MineData.user("13977000903", 0);
        FeedBackActivity screen = open();
        // Words made only of spaces pass the client check: the button is locked while the request
        // runs, and the refusal arrives from the server as the same toast.
        type(screen, "   ", "");
        screen.findViewById(R.id.title_submit).performClick();
        assertFalse(screen.findViewById(R.id.title_submit).isEnabled());
        assertTrue(Screens.waitFor(() -> "请输入您的意见和想法".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(screen.findViewById(R.id.title_submit).isEnabled());
        // The 1600 ms wait confirms that the screen does not close after the refusal.
        Screens.waitFor(() -> false, 1600);
        assertFalse(screen.isFinishing());

        // The freed button sends corrected words, and the server keeps them.
        type(screen, "现在写好了", "");
        screen.findViewById(R.id.title_submit).performClick();
        assertTrue(Screens.waitFor(() -> lastFeedback() != null && "现在写好了".equals(lastFeedback().get("words")), 5000));
    }
}
