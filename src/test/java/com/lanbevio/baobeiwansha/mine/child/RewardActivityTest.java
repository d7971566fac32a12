/*
 * Checks that tapping the share button on the reward screen adds 50 gold to the user's balance,
 * from 20 to 70. The test waits for the success toast, then checks both the server's user record
 * and the app's cached user detail.
 */
package com.lanbevio.baobeiwansha.mine.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.mine.MineData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.State;

@RunWith(AppTestRunner.class)
public class RewardActivityTest {

    @Test
    public void sharingTheAppEarnsFiftyGold() throws Exception {
        State.User user = MineData.user("13977000801", 20);
        Activity reward = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class));
        reward.findViewById(R.id.reward_share_btn).performClick();
        assertTrue(Screens.waitFor(() -> "修改金币成功!".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // user is the server-side State.User, so this reads the server's balance; the next line
        // reads the app's copy.
        assertEquals(70, user.gold);
        assertEquals(70, (int) MineData.app().getUserDetailBean().getUser_gold());
    }
}
