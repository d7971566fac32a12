/*
 * Robolectric tests that drive BabyDetailActivity through its views against the in-process
 * AppServer, then check the server's State.User records and the app's cached user detail. Each
 * test seeds a user with MineData.user, where trailing arguments come in name and birthday pairs.
 * It opens the screen with open, fills the fields with name and pickBirthday, and clicks save. It
 * then polls with Screens.waitFor until the activity finishes before it reads any state. Tests of
 * refused input instead wait a fixed time and check that nothing was stored and the screen is
 * still open.
 */
package com.lanbevio.baobeiwansha.mine.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.mine.MineData;
import com.lanbevio.baobeiwansha.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.AppServer;
import server.State;

@RunWith(AppTestRunner.class)
public class BabyDetailActivityTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen as the footer card (a new baby) or a baby card (its position) opens it. */
    private static BabyDetailActivity open(int position) throws Exception {
        // The "position" extra is added only for a position of 0 or more, so open(-1) sends no
        // extra, and the screen treats it as a new baby: its delete button is hidden.
        Intent intent = new Intent(app(), BabyDetailActivity.class);
        if (position >= 0) {
            intent.putExtra("position", position);
        }
        // Screens.launch returns the started activity, cast here to the baby screen.
        return (BabyDetailActivity) Screens.launch(intent);
    }

    /**
     * Sets the nickname text directly, without key events.
     */
    private static void name(Activity baby, String name) {
        ((EditText) baby.findViewById(R.id.baby_et_nickname)).setText(name);
    }

    /** Picks a day in the date picker the birthday field opens. */
    private static void pickBirthday(Activity baby, int year, int month, int day) {
        // Clicking the birthday field shows a date dialog, and ShadowDialog.getLatestDialog
        // returns the most recently shown one, so the lookup must come straight after the click.
        baby.findViewById(R.id.baby_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence month - 1: pickBirthday(2024, 6, 1) sets month
        // index 5, and the field then reads 2024-06-01.
        datePicker(picker.getWindow().getDecorView()).updateDate(year, month - 1, day);
        // Closes the dialog through the button with this text, which writes the date into the
        // birthday field.
        Screens.clickText(picker.getWindow().getDecorView(), "确定");
    }

    /**
     * Depth-first search of the view tree that returns the first DatePicker met, or null when none
     * is below the given view.
     */
    private static DatePicker datePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String birthday(Activity baby) {
        return ((TextView) baby.findViewById(R.id.baby_birthday)).getText().toString();
    }

    @Test
    public void addsABabyToTheUser() throws Exception {
        State.User user = MineData.user("13977000301", 0);
        BabyDetailActivity baby = open(-1);
        assertEquals(View.GONE, baby.findViewById(R.id.baby_btn_delete).getVisibility());
        name(baby, "花花");
        pickBirthday(baby, 2024, 6, 1);
        assertEquals("2024-06-01", birthday(baby));
        baby.findViewById(R.id.baby_sex_female).performClick();
        baby.findViewById(R.id.title_save).performClick();

        // The save goes over HTTP asynchronously, so the server state is read only after the
        // screen finishes, within 5000 ms.
        assertTrue(Screens.waitFor(() -> baby.isFinishing(), 5000));
        assertEquals(1, user.babies.size());
        Map<?, ?> saved = MineData.baby(user.babies, 0);
        assertEquals("花花", saved.get("baby_name"));
        assertEquals("2024-06-01", saved.get("baby_birthday"));
        assertEquals(0, ((Number) saved.get("baby_gender")).intValue());
        List<BabyBean> held = MineData.app().getUserDetailBean().getBabies();
        assertEquals(1, held.size());
        // Matching baby_id shows that the app's cached list holds the record the server created,
        // not a local copy without an id.
        assertEquals(((Number) saved.get("baby_id")).longValue(), (long) held.get(0).getBaby_id());
    }

    @Test
    public void editsABabyAndTheParentsRole() throws Exception {
        State.User user = MineData.user("13977000302", 0, "豆豆", "2024-03-05", "乐乐", "2025-01-02");
        // The parent's gender is set to 1 and reloaded into the app before the screen opens, so
        // the later change to 0 can only come from the role button.
        user.gender = 1;
        MineData.reloadUser(user);
        // Position 1 edits the second baby; the first baby is checked afterwards to be sure it was
        // left alone.
        BabyDetailActivity baby = open(1);
        assertEquals("乐乐", ((EditText) baby.findViewById(R.id.baby_et_nickname)).getText().toString());
        assertEquals("2025-01-02", birthday(baby));
        name(baby, "乐乐二号");
        baby.findViewById(R.id.baby_role_mather).performClick();
        baby.findViewById(R.id.title_save).performClick();

        assertTrue(Screens.waitFor(() -> baby.isFinishing(), 5000));
        assertEquals("豆豆", MineData.babyName(user, 0));
        assertEquals("乐乐二号", MineData.babyName(user, 1));
        // Picking the mother role and saving set the parent's gender to 0 on the server.
        assertEquals(0, user.gender);
        assertEquals("乐乐二号", MineData.app().getUserDetailBean().getBabies().get(1).getBaby_name());
    }

    @Test
    public void deletesABabyOnlyAfterConfirming() throws Exception {
        State.User user = MineData.user("13977000303", 0, "豆豆", "2024-03-05", "乐乐", "2025-01-02");
        BabyDetailActivity baby = open(1);
        baby.findViewById(R.id.baby_btn_delete).performClick();
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("确定删除该宝贝？"));
        // Cancelling the confirm dialog must not delete; the 300 ms wait gives any stray request
        // time to land before the count is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancle).performClick();
        Screens.waitFor(() -> false, 300);
        assertEquals(2, user.babies.size());

        baby.findViewById(R.id.baby_btn_delete).performClick();
        // The second delete is confirmed, and the remaining baby must be the first one, both on
        // the server and in the app's cache.
        MineData.confirmActionDialog();
        assertTrue(Screens.waitFor(() -> baby.isFinishing(), 5000));
        assertEquals(1, user.babies.size());
        assertEquals("豆豆", MineData.babyName(user, 0));
        assertEquals(1, MineData.app().getUserDetailBean().getBabies().size());
    }

    @Test
    public void aGuestsBabyIsKeptForTheDevice() throws Exception {
        BabyDetailActivity baby = open(-1);
        name(baby, "小宝");
        pickBirthday(baby, 2026, 3, 1);
        baby.findViewById(R.id.baby_sex_indeterminate).performClick();
        // Choosing the indeterminate sex changes the birthday label to the text asserted, and the
        // baby is stored with gender 2.
        assertEquals("预产期", ((TextView) baby.findViewById(R.id.baby_default_birthday)).getText().toString());
        baby.findViewById(R.id.title_save).performClick();

        String idfa = MineData.app().getIdfa();
        State state = AppServer.shared().state;
        // Both conditions are polled together, so the guestBabies lookup below cannot run before
        // the entry exists.
        assertTrue(Screens.waitFor(() -> baby.isFinishing() && state.guestBabies.containsKey(idfa), 5000));
        List<?> kept = state.guestBabies.get(idfa);
        // The last entry is the one this test just added.
        Map<?, ?> saved = MineData.baby(kept, kept.size() - 1);
        assertEquals("小宝", saved.get("baby_name"));
        assertEquals(2, ((Number) saved.get("baby_gender")).intValue());
        assertEquals("2026-03-01", saved.get("baby_birthday"));
        // The baby is also written to the "babyJson" preference, polled because it may be written
        // after the server replies.
        assertTrue(Screens.waitFor(() -> ((String) SpUtils.get(app(), "babyJson", "")).contains("小宝"), 5000));
        assertEquals("小宝", MineData.app().getUserDetailBean().getBabies().get(0).getBaby_name());
    }

    @Test
    public void aBabyNeedsANameAndABirthday() throws Exception {
        State.User user = MineData.user("13977000305", 0);
        BabyDetailActivity baby = open(-1);
        // Validation checks the name first, then the birthday, and each failure shows its own
        // toast without sending anything.
        baby.findViewById(R.id.title_save).performClick();
        assertEquals("请输入小朋友的名字", ShadowToast.getTextOfLatestToast());

        name(baby, "没生日");
        baby.findViewById(R.id.title_save).performClick();
        assertEquals("选择小朋友出生日期", ShadowToast.getTextOfLatestToast());

        // The 500 ms wait lets any request that was wrongly sent reach the server before the empty
        // count is checked.
        Screens.waitFor(() -> false, 500);
        assertEquals(0, user.babies.size());
        assertFalse(baby.isFinishing());
    }

    @Test
    public void aRefusedSaveShowsTheServersMessageAndStays() throws Exception {
        State.User user = MineData.user("13977000306", 0, "豆豆", "2024-03-05");
        // The screen is opened for the existing baby before the baby is deleted behind its back,
        // so the save targets an id the server no longer has.
        BabyDetailActivity baby = open(0);
        // The baby was deleted on another device meanwhile.
        Screens.http("/api/user_baby" + MineData.query(user), "action=delete&babyid=" + MineData.baby(user.babies, 0).get("baby_id"));
        name(baby, "豆豆改");
        baby.findViewById(R.id.title_save).performClick();
        // The server's refusal message is shown as a toast.
        assertTrue(Screens.waitFor(() -> "没有找到这个宝贝".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The extra 1600 ms makes sure the screen does not finish late after the toast.
        Screens.waitFor(() -> false, 1600);
        assertFalse(baby.isFinishing());
    }

    @Test
    public void aNewPhotoIsUploadedAsTheBabysAvatar() throws Exception {
        State.User user = MineData.user("13977000307", 0);
        BabyDetailActivity baby = open(-1);
        name(baby, "圆圆");
        pickBirthday(baby, 2023, 9, 9);
        // Tapping the avatar starts the chooser, and the AccountActivityTest helper feeds the
        // picked picture through it.
        baby.findViewById(R.id.baby_ci).performClick();
        AccountActivityTest.pickFromAlbum(baby, AccountActivityTest.picture("baby0307"));
        baby.findViewById(R.id.title_save).performClick();

        // Up to 10000 ms is allowed because the save also uploads the picture.
        assertTrue(Screens.waitFor(() -> baby.isFinishing(), 10000));
        assertEquals(1, user.babies.size());
        assertEquals("圆圆", MineData.babyName(user, 0));
        // The upload shows up as a baby_icon_big_url on the saved baby.
        assertNotNull("the avatar was not linked to the baby", MineData.baby(user.babies, 0).get("baby_icon_big_url"));
    }

    @Test
    public void aCancelledCropSavesTheBabyWithoutAnAvatar() throws Exception {
        State.User user = MineData.user("13977000309", 0);
        BabyDetailActivity baby = open(-1);
        name(baby, "方方");
        pickBirthday(baby, 2023, 10, 10);
        baby.findViewById(R.id.baby_ci).performClick();
        // the user backs out of the crop screen
        ShadowActivity.IntentForResult crop = AccountActivityTest.startCrop(baby, AccountActivityTest.picture("cancel0309"));
        // Returns RESULT_CANCELED with no data to the baby screen for that crop request, as
        // backing out does.
        shadowOf(baby).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        baby.findViewById(R.id.title_save).performClick();

        assertTrue(Screens.waitFor(() -> baby.isFinishing(), 5000));
        assertEquals(1, user.babies.size());
        assertEquals("方方", MineData.babyName(user, 0));
        // After a cancelled crop, the baby is still saved, but without an icon URL.
        assertNull("an avatar was linked to the baby", MineData.baby(user.babies, 0).get("baby_icon_big_url"));
    }

    @Test
    public void theAvatarChooserOpensTheCameraWhenChosen() throws Exception {
        MineData.user("13977000308", 0);
        BabyDetailActivity baby = open(-1);
        baby.findViewById(R.id.baby_ci).performClick();
        View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // clickText returns true once it finds and clicks the text, so polling it waits until the
        // chooser's camera option is shown.
        assertTrue(Screens.waitFor(() -> Screens.clickText(chooser, "拍照"), 2000));
        Screens.clickText(chooser, "确定");
        ShadowActivity.IntentForResult camera = shadowOf(baby).getNextStartedActivityForResult();
        assertNotNull(camera);
        // The camera is started for a result with request code 1 and the image-capture action.
        assertEquals(1, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
    }
}
