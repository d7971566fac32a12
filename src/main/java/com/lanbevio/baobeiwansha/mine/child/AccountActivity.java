/*
 * Shows and edits the signed-in user's account. refreshUI fills the avatar, nickname, coin count
 * and role radio from user. A new avatar can be picked from the album or the camera, cropped
 * square and previewed from the local file. Saving checks the nickname and then either sends the
 * profile update at once or, when a new avatar was picked, requests an upload token and compresses
 * the cropped file, leaving compressedAvatar and avatarFileName ready for uploadImages. Logout
 * goes through an ActionDialog whose text and icon are stored before it is shown, and sure() logs
 * out and closes the screen.
 */
package com.lanbevio.baobeiwansha.mine.child;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rey.material.app.SimpleDialog;
import com.soundcloud.android.crop.Crop;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.listener.LoginDialogListener;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.FileUtils;
import com.lanbevio.baobeiwansha.util.ImageCompressUtils;
import com.lanbevio.baobeiwansha.util.QiniuUploadUtils;
import com.lanbevio.baobeiwansha.util.ToastUtil;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.util.ValidationUtils;
import com.lanbevio.baobeiwansha.widget.ActionDialog;

import de.hdodenhof.circleimageview.CircleImageView;
import me.iwf.photopicker.utils.ImageCaptureManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AccountActivity extends BaseActivity implements LoginDialogListener {
    private ActionDialog logoutDialog;
    private CircleImageView avatarImage;
    private EditText nicknameEdit;
    private TextView coinText;
    private Button logoutButton;
    private RadioButton motherRadio;
    private RadioButton fatherRadio;
    private RadioButton otherRadio;
    private RadioGroup roleGroup;
    /**
     * Built in initView, then rebuilt on every avatar tap with the album and camera choices.
     */
    SimpleDialog photoChoiceDialog;
    /**
     * Path of the cropped avatar file, null until a photo is picked. Once it is set, refreshUI
     * stops showing the server avatar and the save button uploads first.
     */
    private String avatarPath;
    /**
     * Message and icon for logoutDialog: showLoginDialog stores them and initDialogView reads them
     * back.
     */
    private String dialogMessage;
    private int dialogIconRes;
    private Uri sourceUri;
    private Uri cropUri;
    /**
     * The user_gender values that refreshUI maps to the three role radios.
     */
    private final int ROLE_MOTHER = 0;
    private final int ROLE_FATHER = 1;
    private final int ROLE_OTHER = 2;
    private View nicknameLayout;
    String logTag = "AccountActivity";
    /**
     * Role sent as usergender; it starts at 1 and is replaced by the user's stored value on every
     * refreshUI.
     */
    int gender = 1;
    String uploadDir;
    /**
     * Upload name for the avatar, built when the user saves.
     */
    private String avatarFileName;
    /**
     * Compressed bytes of the cropped avatar that uploadImages sends.
     */
    private ByteArrayOutputStream compressedAvatar;
    ImageCaptureManager photoPicker;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AccountActivity.class);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initHandler() {
        super.initHandler();
        // Replaces the base class's handler, so every request below that passes handler delivers
        // its result to AccountHandler.
        handler = new AccountHandler(this);
    }

/**
     *   延时关闭界面
     */
    public void delayFinish(int delayMillis) {
        // new Handler() binds to the calling thread's Looper, so call this from the main thread or
        // another looper thread; AccountFinishTask runs after delayMillis.
        new Handler().postDelayed(
                new AccountFinishTask(this), delayMillis);
    }
    @Override
    public void initView() {
        super.initView();
        progressDialog.setText("正在处理...");
        photoPicker = new ImageCaptureManager(this);
        logoutDialog = new ActionDialog(this, R.style.SpecialDialog, this);
        photoChoiceDialog = new SimpleDialog(this, R.style.AlertTheme);
        title.setCenterText("账号管理");
        avatarImage = (CircleImageView) findViewById(R.id.account_ci);
        nicknameLayout = findViewById(R.id.account_rl_nickname);
        nicknameEdit = (EditText) findViewById(R.id.account_et_nickname);
        coinText = (TextView) findViewById(R.id.account_tv_coin);
        logoutButton = (Button) findViewById(R.id.account_btn_logout);
        motherRadio = (RadioButton) findViewById(R.id.account_role_mother);
        fatherRadio = (RadioButton) findViewById(R.id.account_role_father);
        otherRadio = (RadioButton) findViewById(R.id.account_role_other);
        roleGroup = (RadioGroup) findViewById(R.id.account_radio_role);

    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        if (userDetail != null) {
            // 更新头像
            if (userDetail.getUser_icon_big_url() != null && avatarPath == null) {
                // Skipped once avatarPath is set, so a freshly cropped local avatar is not
                // overwritten by the server copy on refresh.
                ImageLoader.getInstance().displayImage(userDetail.getUser_icon_big_url(), avatarImage);
            }
            // 更新昵称
            if (userDetail.getUser_name() != null) {
                nicknameEdit.setText(userDetail.getUser_name());
                // Moves the cursor past the last character: a four-character name leaves it at
                // index 4.
                nicknameEdit.setSelection(userDetail.getUser_name().length());
            }
            // 更新宝币
            coinText.setText(userDetail.getUser_gold() + "枚");
            // Seeds gender from the stored value, so that value is what editAccountDetail sends
            // unless something else changes it.
            gender = userDetail.getUser_gender();
            // Values other than 0, 1 and 2 leave every radio unchecked.
            switch (userDetail.getUser_gender()) {
                case ROLE_MOTHER:
                    motherRadio.setChecked(true);
                    break;
                case ROLE_FATHER:
                    fatherRadio.setChecked(true);
                    break;
                case ROLE_OTHER:
                    otherRadio.setChecked(true);
                    break;
                default:
                    break;
            }
        }
        // 如果未登录，隐藏退出登陆按钮
        if(!isLogin) {
            logoutButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        avatarImage.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        title.SetSaveListener(this);
        roleGroup.setOnCheckedChangeListener(new AccountRoleListener(this));
    }

    @Override
    public void initDatas() {
        super.initDatas();
    }

    @Override
    public void requestNet() {
        super.requestNet();
    }

    /**
     * 上传头像
     */
    public void uploadImages() {
        // Sends compressedAvatar under avatarFileName into uploadDir with tag 21. The save branch
        // of onClick must have set compressedAvatar and avatarFileName before this runs.
        QiniuUploadUtils.uploadImg(compressedAvatar, avatarFileName, uploadDir, handler, 21);
    }

    /**
     * 账号设置
     */
    public void editAccountDetail() {
        // Identity goes in the query string through stringParams, while the profile fields go in the
        // POST body.
        stringParams.put("userid", userId + "");
        stringParams.put("accesstoken", token);
        otherStringParams.put("action", "update");
        otherStringParams.put("username", nicknameEdit.getText().toString());
        otherStringParams.put("usergender", gender + "");
        // userIconId is whatever value the base class holds; this method does not change it.
        otherStringParams.put("usericonid", userIconId + "");
        // Gold is sent back unchanged, as the value already held in user.
        otherStringParams.put("gold", userDetail.getUser_gold() + "");
        String url = UrlUtil.getUrl(ApiConfig.USER_SUMMARY_ALT_URL, stringParams);
        // The reply reaches handler with tag 30.
        urlUtil.requestByPost(url, otherStringParams, handler, 30);

    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 头像点击事件
            case R.id.account_ci: {
                // 选择相册或拍照
                photoChoiceDialog = new SimpleDialog(this);
                photoChoiceDialog
                        .items(new String[]{"相册", "拍照"}, 0)
                        .title("选择图片").positiveAction("确定").negativeAction("取消");
                photoChoiceDialog.show();
                photoChoiceDialog.positiveActionClickListener(new AccountPhotoDialogListener(this));
                photoChoiceDialog.negativeActionClickListener(new DialogDismissListener(this));
            }
            break;
            case R.id.account_btn_logout:
                // Only opens logoutDialog; sure() performs the logout once the user confirms.
                showLoginDialog("确定退出登录？", R.drawable.dialog_iv_logout);
                break;
            case R.id.title_save:
                // A rejected nickname stops here, before progressDialog is shown, so nothing has
                // to be dismissed.
                if(!ValidationUtils.checkString(nicknameEdit.getText().toString())){
                    ToastUtil.showShort(this,"请输入昵称");
                    return;
                }
                progressDialog.show();
                // 上传头像先上传七牛
                if (avatarPath != null) {
                    // The name is AVATAR_PREFIX, then userId, an underscore and the time as
                    // year_month_day_hour_minute_second, so each save gets a fresh name.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                    avatarFileName = ApiConfig.AVATAR_PREFIX + userId
                            + "_" + dateFormat.format(new Date());
                    stringParams.put("userid", userId + "");
                    stringParams.put("accesstoken", token + "");
                    stringParams.put("tokentype", "headicon");
                    // Compression runs on this thread first, and the token request goes out with
                    // tag 6 only when compression succeeds, so compressedAvatar is filled before
                    // onClick returns.
                    try {
                        // The cropped file is passed as a URI string built from FILE_URI_PREFIX
                        // and avatarPath.
                        compressedAvatar = ImageCompressUtils.compress(this,
                                ApiConfig.FILE_URI_PREFIX + avatarPath, avatarFileName);
                        QiniuUploadUtils.getToken(stringParams, handler, urlUtil, 6);
                    } catch (Exception e) {
                        e.printStackTrace();
                        compressedAvatar = null;
                        progressDialog.dismiss();
                        ToastUtil.showShort(this, "头像处理失败");
                    }
                } else {
                    // With no new avatar, the profile update is sent straight away.
                    editAccountDetail();
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void initDialogView(TextView message, ImageView icon) {
        message.setText(dialogMessage);
        icon.setBackgroundDrawable(getResources().getDrawable(dialogIconRes));
    }

    @Override
    public void sure() {
        // Runs only after the user confirms in logoutDialog; the screen closes right after logging
        // out.
        app.loginOut();
        finish();
    }

    @Override
    public void showLoginDialog(String message, int iconSource) {
        // Stored before show, so initDialogView, which reads these fields, fills the dialog with
        // this message and icon.
        dialogMessage = message;
        dialogIconRes = iconSource;
        logoutDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK && requestCode == Crop.REQUEST_CROP) {
            // A cancelled crop writes no file, so the picked path is dropped.
            avatarPath = null;
        }
        // Apart from a cancelled crop, only RESULT_OK results are handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // The source is the path photoPicker reports. The crop target is a new file in
                    // CROP_DIR named user_id_ followed by userId, an underscore and the current
                    // epoch milliseconds, e.g. user_id_42_ and then the milliseconds.
                    sourceUri = Uri.parse(ApiConfig.FILE_URI_PREFIX + photoPicker.getCurrentPhotoPath());
                    String cropPath = FileUtils.createFileDir(FileUtils.getSDCardPath() + ApiConfig.CROP_DIR).getAbsolutePath();
                    File cropAvatar = new File(cropPath, "user_id_" + userId + "_" + new Date().getTime());
                    // avatarPath is set before cropping starts and cleared if the crop is
                    // cancelled; while set, refreshUI stops loading the server avatar and a save
                    // uploads this file.
                    avatarPath = cropAvatar.getAbsolutePath();
                    Log.d(logTag, "imagePath--------" + avatarPath);
                    cropUri = Uri.parse(ApiConfig.FILE_URI_PREFIX + avatarPath);
                    // asSquare fixes a 1:1 crop. The result is written to cropUri and comes back
                    // as Crop.REQUEST_CROP.
                    Crop.of(sourceUri, cropUri).asSquare().start(this);
                }
                break;
// 系统相册
                case 201:
                    if (data != null) {
                        final ArrayList<String> photos =
                                data.getStringArrayListExtra("SELECTED_PHOTOS");
                        Log.d(logTag, photos.toString());
                        // Only the first selected photo is used, and an empty list starts no crop.
                        if (photos.size() > 0) {
                            Log.d(logTag, "--------------photos.get(0)-------------" + photos.get(0));
                            // Same crop setup as case 1, but the source is the album selection.
                            sourceUri = Uri.parse(ApiConfig.FILE_URI_PREFIX + photos.get(0));
                            String cropPath = FileUtils.createFileDir(FileUtils.getSDCardPath() + ApiConfig.CROP_DIR).getAbsolutePath();
                            File cropAvatar = new File(cropPath, "user_id_" + userId + "_" + new Date().getTime());
                            avatarPath = cropAvatar.getAbsolutePath();
                            Log.d(logTag, "imagePath--------" + avatarPath);
                            cropUri = Uri.parse(ApiConfig.FILE_URI_PREFIX + avatarPath);
                            Crop.of(sourceUri, cropUri).asSquare().start(this);
                        }
                    }
                    break;
                case Crop.REQUEST_CROP:
                    // 显示裁剪后的头像
                    ImageLoader.getInstance().displayImage(ApiConfig.FILE_URI_PREFIX + avatarPath, avatarImage);
                    break;
                default:
                    break;
            }
        }
    }
}
