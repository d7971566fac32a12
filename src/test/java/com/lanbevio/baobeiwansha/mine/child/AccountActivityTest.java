/*
 * Opens AccountActivity for a logged-in user made through MineData and drives saving, avatar
 * change and logout. A save sends the nickname, finishes the screen and updates both the server's
 * user and the application's UserDetail. A new avatar goes through the album (request 201) and the
 * crop, and is uploaded before the save links it. A cancelled crop uploads nothing. An empty
 * nickname or a refused token keeps the screen open. The picture and album helpers are
 * package-visible so other screens' tests can pick pictures the same way.
 */
package com.lanbevio.baobeiwansha.mine.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.lanbevio.baobeiwansha.AppTestRunner;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.Screens;
import com.lanbevio.baobeiwansha.mine.MineData;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.soundcloud.android.crop.Crop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import server.ForumApi;
import server.State;

@RunWith(AppTestRunner.class)
public class AccountActivityTest {

    private static AccountActivity open() throws Exception {
        // Launched straight from the application with no extras; the screen takes the user from
        // what MineData loaded.
        return (AccountActivity) Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class));
    }

    /** What the screen's progress dialog shows. */
    private static String progress(AccountActivity account) {
        // Reads the text of the progress dialog's window, where the save result message shows.
        return Screens.text(account.progressDialog.getWindow().getDecorView());
    }

    private static EditText nickname(Activity account) {
        return (EditText) account.findViewById(R.id.account_et_nickname);
    }

    /** A picture file on the device, as the album would list it. */
    static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        // Writes a blank 64×48 PNG. The avatar test later recognizes the upload by its width of
        // 64.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Picks a picture in the album the chooser dialog opens (request 201), then does the square crop's
     * part: writes the picture where the crop was asked to put it, and reports the crop done.
     */
    static void pickFromAlbum(Activity screen, File photo) throws Exception {
        // Plays the crop screen's role: the picture is copied to the EXTRA_OUTPUT path the crop
        // was given, and RESULT_OK is returned with that same Uri. The screen then reads the file
        // it asked for as if the crop had made it.
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult crop = startCrop(screen, photo);
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File cropped = new File(output.getPath());
        // The output path's parent directory may not exist yet, and Files.copy would fail without
        // it.
        cropped.getParentFile().mkdirs();
        Files.copy(photo.toPath(), cropped.toPath());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
    }

    /** Picks a picture in the album the chooser dialog opens (request 201); the square crop it starts. */
    static ShadowActivity.IntentForResult startCrop(Activity screen, File photo) throws Exception {
        ShadowActivity shadow = shadowOf(screen);
        // The chooser dialog must already be showing; tapping its "确定" starts the album for a
        // result.
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertNotNull("the album did not open", album);
        assertEquals(201, album.requestCode);
        ArrayList<String> selected = new ArrayList<>();
        selected.add(photo.getAbsolutePath());
        // The album answers with the picked file path in SELECTED_PHOTOS, and the screen must then
        // start the crop for that picture.
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", selected));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertNotNull("the crop did not start", crop);
        assertEquals(Crop.REQUEST_CROP, crop.requestCode);
        return crop;
    }

    @Test
    public void savesANewNickname() throws Exception {
        // 30 gold must show on the screen, and the nickname field starts from the server's name
        // for this phone.
        State.User user = MineData.user("13977000201", 30);
        AccountActivity account = open();
        assertTrue(Screens.text(account), Screens.text(account).contains("30枚"));
        assertEquals("宝妈0201", nickname(account).getText().toString());

        nickname(account).setText("新名字");
        account.findViewById(R.id.title_save).performClick();
        assertTrue(Screens.waitFor(() -> account.isFinishing(), 5000));
        assertEquals("新名字", user.nickname);
        assertEquals("新名字", MineData.app().getUserDetailBean().getUser_name());
        // The progress dialog still shows "保存成功" even though the activity is finishing.
        assertTrue(progress(account), progress(account).contains("保存成功"));
    }

    @Test
    public void aNewAvatarIsUploadedAndBecomesTheUsers() throws Exception {
        State.User user = MineData.user("13977000202", 0);
        AccountActivity account = open();
        // Tapping the avatar opens the chooser dialog that pickFromAlbum confirms.
        account.findViewById(R.id.account_ci).performClick();
        pickFromAlbum(account, picture("avatar0202"));

        account.findViewById(R.id.title_save).performClick();
        assertTrue(Screens.waitFor(() -> account.isFinishing(), 10000));
        // Saving links the uploaded picture's big URL to the user, and the application's
        // UserDetail must hold the same URL.
        assertNotNull("the avatar was not linked to the account", user.iconUrl);
        assertTrue(user.iconUrl, user.iconUrl.contains("/upload/"));
        assertEquals(user.iconUrl, MineData.app().getUserDetailBean().getUser_icon_big_url());
        boolean uploaded = false;
        // Among all recorded uploads, one must have this URL and width 64, which shows that the
        // cropped file, and not some other picture, was uploaded.
        for (ForumApi.Picture picture : ForumApi.uploadedPictures.values()) {
            uploaded |= picture.bigUrl.equals(user.iconUrl) && picture.width == 64;
        }
        assertTrue("the cropped picture is not the one uploaded", uploaded);
    }

    @Test
    public void aCancelledCropSavesWithoutANewAvatar() throws Exception {
        State.User user = MineData.user("13977000206", 0);
        AccountActivity account = open();
        account.findViewById(R.id.account_ci).performClick();
        // the user backs out of the crop screen
        ShadowActivity.IntentForResult crop = startCrop(account, picture("cancel0206"));
        // RESULT_CANCELED with no data is what the crop returns when the user backs out.
        shadowOf(account).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        // The number of uploads is taken after the cancel, so the save must add no upload and link
        // no icon.
        int uploads = ForumApi.uploadedPictures.size();

        nickname(account).setText("没换头像");
        account.findViewById(R.id.title_save).performClick();
        assertTrue(Screens.waitFor(() -> account.isFinishing(), 5000));
        assertEquals("没换头像", user.nickname);
        assertNull("an avatar was linked to the account", user.iconUrl);
        assertEquals(uploads, ForumApi.uploadedPictures.size());
    }

    @Test
    public void logsOutOnlyAfterConfirming() throws Exception {
        MineData.user("13977000203", 0);
        AccountActivity account = open();
        account.findViewById(R.id.account_btn_logout).performClick();
        assertTrue(Screens.dialogText(), Screens.dialogText().contains("确定退出登录？"));
        // Cancelling the dialog leaves the screen open and isLogin still true in SpUtils.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancle).performClick();
        assertFalse(account.isFinishing());
        assertTrue((Boolean) SpUtils.get(account, "isLogin", false));

        account.findViewById(R.id.account_btn_logout).performClick();
        // Only the confirm button logs out: isLogin becomes false and the application's UserDetail
        // is cleared.
        MineData.confirmActionDialog();
        assertTrue(account.isFinishing());
        assertFalse((Boolean) SpUtils.get(account, "isLogin", true));
        assertNull(MineData.app().getUserDetailBean());
    }

    @Test
    public void anEmptyNicknameIsNotSent() throws Exception {
        State.User user = MineData.user("13977000204", 0);
        AccountActivity account = open();
        nickname(account).setText("");
        account.findViewById(R.id.title_save).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // The toast shows at once. The extra 500 ms gives any request time to reach the server
        // before the nickname is checked unchanged.
        Screens.waitFor(() -> false, 500);
        assertEquals("宝妈0204", user.nickname);
        assertFalse(account.isFinishing());
    }

    @Test
    public void aRefusedSaveShowsTheServersMessageAndStays() throws Exception {
        State.User user = MineData.user("13977000205", 0);
        AccountActivity account = open();
        // The server's user gets a new token, so the token the app holds no longer matches and the
        // save is refused.
        user.newToken();
        nickname(account).setText("过期了");
        account.findViewById(R.id.title_save).performClick();
        assertTrue(Screens.waitFor(() -> progress(account).contains("登录已过期，请重新登录"), 5000));
        // Lets 1.6 s pass after the message shows, so a delayed finish would have happened before
        // the screen is checked to still be open.
        Screens.waitFor(() -> false, 1600);
        assertFalse(account.isFinishing());
        assertEquals("宝妈0205", user.nickname);
    }
}
