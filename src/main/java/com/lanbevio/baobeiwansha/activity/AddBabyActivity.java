/*
 * Lets a user enter a child's nickname, birthday, sex and an optional avatar, then registers the
 * child with the server. The avatar flow runs through onActivityResult: a camera shot or gallery
 * pick is cropped square into a timestamped file, shown in the avatar view, and marks the form as
 * needing an upload. The save click validates the form, builds a BabyBean, and then either
 * requests an upload token first or posts the child directly. Every request passes this.handler
 * together with its own code (6 for the token, 21 for the image upload, 59 for the save).
 * saveBabyToSp stores the child locally and closes the loading dialog that the save click opened.
 */
package com.lanbevio.baobeiwansha.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.mine.child.BabyDetailActivity;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.bean.UserDetail;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.DateUtils;
import com.lanbevio.baobeiwansha.util.FileUtils;
import com.lanbevio.baobeiwansha.util.ImageCompressUtils;
import com.lanbevio.baobeiwansha.util.InputMethodUtils;
import com.lanbevio.baobeiwansha.util.QiniuUploadUtils;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.SweetAlertHelper;
import com.lanbevio.baobeiwansha.util.ToastUtil;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.widget.ActionDialog;

import de.hdodenhof.circleimageview.CircleImageView;
import me.iwf.photopicker.utils.ImageCaptureManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AddBabyActivity extends BaseActivity {

    String TAG = "AddBabyActivity";
    private EditText nicknameEdit;
    /**
     * Starts at 1; it is set on the BabyBean and sent as babygender when saving.
     */
    int sex = 1;

    TextView birthdayView;
    private RadioGroup sexGroup;
    private RadioGroup roleGroup;
    private RadioButton femaleRadio;
    private RadioButton maleRadio;
    private RadioButton unknownSexRadio;
    private RadioButton motherRadio;
    private RadioButton fatherRadio;
    private RadioButton otherRoleRadio;
    private Button skipButton;
    TextView defaultBirthdayView;
    private SimpleDateFormat dateFormat;
    private ActionDialog titleBar;
    private Button submitButton;
    BabyBean baby;
    private int role = 1;
    private List babies;
    HashMap<String, String> tokenParams;
    /**
     * Sent as babyiconid by saveBaby.
     */
    String babyIconId = "";
    private CircleImageView avatarView;
    private int iconIndex = -1;
    /**
     * Absolute path of the crop target file; it is set before the crop starts and read again when
     * the crop result arrives, to show the avatar.
     */
    String headPath;
    ImageCaptureManager photoPicker;

    private com.rey.material.app.Dialog materialDialog;
    private ByteArrayOutputStream compressedBytes;
    /**
     * Passed to QiniuUploadUtils by uploadImg, so it must hold a token before an upload starts.
     */
    String uploadToken;
    /**
     * Built in uploadImg as the user id followed directly by the timestamp, without the avatar
     * prefix that the upload's file key carries.
     */
    private String imageKey;
    private Uri sourceUri;
    private Uri cropUri;
    com.rey.material.app.SimpleDialog avatarChooserDialog;
    private Boolean avatarChanged;
    /**
     * Set as soon as a photo has been taken or picked, before its crop result arrives; the save
     * click then fetches an upload token instead of posting the child straight away.
     */
    private boolean needUpload = false;
    private com.rey.material.app.SimpleDialog alertDialog;
    private BabyDetailActivity babyDetailPage;
    private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_baby);
        super.onCreate(savedInstanceState);
    }

    /**
     * Launches the screen with an explicit intent that carries no extras.
     */
    public static void start(Context ctx) {
        Intent starter = new Intent();
        starter.setClass(ctx, AddBabyActivity.class);
        ctx.startActivity(starter);
    }

    @Override
    public void initHandler() {
        super.initHandler();
        // Replaces the base handler with AddBabyHandler, which receives the replies to the token,
        // upload and save requests sent with this.handler.
        handler = new AddBabyHandler(this);
    }

    public void saveBabyToSp() {
        String babyJson = JSON.toJSONString(baby);
        SpUtils.put(getApplicationContext(), "babyJson", babyJson);
        // The value stored under "age" is whatever DateUtils.getMonth returns for the child's
        // birthday.
        int month = DateUtils.getMonth(baby.getBaby_birthday());
        SpUtils.put(getApplicationContext(), "age", month);
        // The babies list is rebuilt with only this child, so any children already in userDetail
        // are replaced.
        babies = new ArrayList();
        babies.add(baby);
        // When no UserDetail is loaded, a new one is created so the child can still be cached in
        // appData.
        if (userDetail == null) {
            userDetail = new UserDetail();
        }
        userDetail.setBabies(babies);
        app.setUserDetailBean(userDetail);
        // Closes the loading dialog that the save click opened.
        SweetAlertHelper.dismiss(progressDialog, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd use the same TAG so each analytics page visit is paired; the
        // session calls follow the same onResume and onPause pairing.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void initIntent() {
        super.initIntent();
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
    }

    @Override
    public void initView() {
        super.initView();
        title.setCenterText("添加宝贝");
        this.dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        this.alertDialog=new com.rey.material.app.SimpleDialog(this, R.style.AlertTheme);
        this.birthdayView = (TextView) findViewById(R.id.baby_birthday);
        this.defaultBirthdayView = (TextView) findViewById(R.id.baby_default_birthday);
        this.materialDialog = new com.rey.material.app.Dialog(this);

        this.avatarView = (CircleImageView) findViewById(R.id.baby_ci);

        photoPicker = new ImageCaptureManager(this);

        this.nicknameEdit = (EditText) findViewById(R.id.baby_et_nickname);
        this.skipButton = (Button) findViewById(R.id.baby_btn_skip);
        this.sexGroup = (RadioGroup) findViewById(R.id.baby_redio_sex);
        this.roleGroup = (RadioGroup) findViewById(R.id.baby_redio_role);
        this.motherRadio = (RadioButton) findViewById(R.id.baby_role_mather);
        this.fatherRadio = (RadioButton) findViewById(R.id.baby_role_father);
        this.otherRoleRadio = (RadioButton) findViewById(R.id.baby_role_other);
        this.femaleRadio = (RadioButton) findViewById(R.id.baby_sex_female);
        this.maleRadio = (RadioButton) findViewById(R.id.baby_sex_male);
        this.unknownSexRadio = (RadioButton) findViewById(R.id.baby_sex_indeterminate);
    }

    @Override
    public void initListener() {
        super.initListener();
        initDatePickerListener();
        title.SetSaveListener(this);
        skipButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        sexGroup.setOnCheckedChangeListener(new BabySexCheckedListener(this));
        roleGroup.setOnCheckedChangeListener(new BabyRoleCheckedListener(this));
    }

    public void initDatePickerListener() {
        birthdayView.setOnClickListener(new BirthdayClickListener(this));
    }

    @Override
    public void initDatas() {
        super.initDatas();
    }

    @Override
    public void requestNet() {
        super.requestNet();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Offers a choice between the album and the camera in a dialog;
            // AvatarPickClickListener handles the confirm button and DismissDialogClickListener
            // handles cancel.
            case R.id.baby_ci:
                this.avatarChooserDialog = new com.rey.material.app.SimpleDialog(this);
                avatarChooserDialog.items(new String[]{"相册", "拍照"}, 0).title("选择图片").positiveAction("确定").negativeAction("取消");
                avatarChooserDialog.show();
                avatarChooserDialog.positiveActionClickListener(new AvatarPickClickListener(this));
                avatarChooserDialog.negativeActionClickListener(new DismissDialogClickListener(this));
                break;
            case R.id.baby_btn_skip:
                // Goes straight to MainActivity and finishes this screen, so Back does not return
                // to the form.
                MainActivity.start(this);
                finish();
                break;
            case R.id.title_save:
                // On success the loading dialog stays open until saveBabyToSp dismisses it.
                if(checkBaby()){
                    this.progressDialog.setText("正在保存");
                    this.progressDialog.show();
                    baby=new BabyBean();
                    baby.setBaby_birthday(DateUtils.StringToDate(birthdayView.getText().toString(),DateUtils.DEFAULT_DATE_FORMAT));
                    baby.setBaby_name(nicknameEdit.getText().toString());
                    // The id 0 matches the "0" babyid that saveBaby sends with the action add.
                    baby.setBaby_id(0L);
                    baby.setBaby_gender(sex);
                    // With a new avatar the token request comes first; otherwise the child is
                    // posted at once.
                    if(needUpload){
                        getToken();
                    }else {
                        saveBaby();
                    }
                }else{
                    // checkBaby has already shown a toast for the missing field, so only the
                    // keyboard is hidden here.
                    InputMethodUtils.hideByView(this, nicknameEdit);
                }
                break;
        }

    }

    /**
     * Returns true only when both the nickname and the birthday text are non-empty; the first
     * field found empty gets a short toast.
     */
    public boolean checkBaby(){
        if(nicknameEdit.getText().toString().length()==0){
            ToastUtil.showShort(this,"请输入小朋友的名字");
        }else if(birthdayView.getText().toString().length()==0){
            ToastUtil.showShort(this,"选择小朋友出生日期");
        }else{
            return true;
        }
        return false;
    }

    /**
     * Posts the form to ApiConfig.UNREG_BABY_URL through the shared params map with code 59. The
     * birthday is sent as the displayed text and the gender as the string form of sex, so sex 2 is
     * sent as "2".
     */
    public void saveBaby() {
        params.put("idfa", app.getIdfa());
        params.put("action", "add");
        params.put("babyid", "0");
        params.put("babyname", this.nicknameEdit.getText().toString());
        params.put("babybirthday", birthdayView.getText().toString());
        params.put("babygender", "" + sex);

        params.put("babyiconid", "" + babyIconId);
        params.put("usergender", "" + userGender);
        urlUtil.requestByPost(ApiConfig.UNREG_BABY_URL, params, this.handler, 59);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // Cancelled results are ignored, except that a cancelled crop clears needUpload, since
        // headPath then names a crop file that was never written.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // photo taken with the camera
                case 1:
                    // Adds the captured photo to the gallery before its path is read for cropping.
                    this.photoPicker.galleryAddPic();
                    if (this.photoPicker.getCurrentPhotoPath() != null) {
                        needUpload=true;
                        sourceUri = Uri.parse(ApiConfig.FILE_URI_PREFIX + this.photoPicker.getCurrentPhotoPath());
                        // The crop output goes to a new file under the SD card's crop directory
                        // named user_id_<userId>_<current millis>, for example user_id_42_
                        // followed by the millisecond clock, so each crop gets its own file.
                        String path = FileUtils.getSDCardPath() + ApiConfig.CROP_DIR;
                        File dic = FileUtils.createFileDir(path);
                        String dirPath = dic.getAbsolutePath();

                        File file = null;
                        try {
                            file = new File(dirPath, "user_id_" + userId + "_" + new Date().getTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                            com.umeng.socialize.utils.Log.d(TAG, "新建文件失败");
                        }
                        headPath = file.getAbsolutePath();
                        Log.d(TAG, "headPath--------" + headPath);
                        cropUri = Uri.parse(ApiConfig.FILE_URI_PREFIX + headPath);
                        // When the square crop finishes, the result comes back to this method as
                        // Crop.REQUEST_CROP.
                        Crop.of(sourceUri, cropUri).asSquare().start(this);
                    }
                    break;
                // photos chosen in the picker
                case 201:
                    if (returnedIntent != null) {
                        List<String> photos = returnedIntent.getStringArrayListExtra("SELECTED_PHOTOS");
                        Log.d(TAG, photos.toString());
                        // Only the first selected photo is used.
                        if (photos.size() > 0) {
                            Log.d(TAG, "--------------photos.get(0)-------------" + photos.get(0));
                            needUpload=true;
                            sourceUri = Uri.parse(ApiConfig.FILE_URI_PREFIX + photos.get(0));
                            String path = FileUtils.getSDCardPath() + ApiConfig.CROP_DIR;
                            File dic = FileUtils.createFileDir(path);
                            File file = null;
                            file = new File(dic.getAbsolutePath(), "user_id_" + userId + "_" + new Date().getTime());
                            headPath = file.getAbsolutePath();
                            Log.d(TAG, "headPath--------" + headPath);
                            cropUri = Uri.parse(ApiConfig.FILE_URI_PREFIX + headPath);
                            Crop.of(sourceUri, cropUri).asSquare().start(this);
                        }
                    }
                    break;
                case Crop.REQUEST_CROP:
                    // Loads the cropped file written to headPath into the round avatar view.
                    ImageLoader.getInstance().displayImage(ApiConfig.FILE_URI_PREFIX + headPath, this.avatarView);
                    avatarChanged = true;
                    break;

            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            needUpload = false;
        }
    }

    public void getToken() {
        // get uploadToken
        tokenParams = new HashMap<String, String>();
        // Requests a token of type headicon, with the user's id and access token as query
        // parameters; the reply reaches the handler with code 6.
        tokenParams.put("userid", "" + userId);
        tokenParams.put("accesstoken", "" + token);
        tokenParams.put("tokentype", "headicon");
        String token_url = UrlUtil.getUrl(ApiConfig.QINIU_TOKEN_URL, tokenParams);
        urlUtil.requestByGet(token_url, handler, 6);
    }


    public void uploadImg(String path) {
        new com.qiniu.android.storage.UploadManager();
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        // The storage key joins ApiConfig.AVATAR_PREFIX, the user id, an underscore and a
        // timestamp with one-second precision, so keys differ per user and per second.
        String fileKey = ApiConfig.AVATAR_PREFIX + userId + "_" + format.format(new Date());
        this.imageKey = userId + format.format(new Date());
        com.umeng.socialize.utils.Log.d(TAG, "-----------uploadImg()----key--------" + imageKey);
        com.umeng.socialize.utils.Log.d(TAG, "-----------uploadImg()----imagePath--------" + path);
        try {
            // Compresses the image at the file URI of the path into memory under the same key; if
            // compression throws, the loading dialog is closed and nothing is uploaded.
            this.compressedBytes = ImageCompressUtils.compress(this, ApiConfig.FILE_URI_PREFIX + path, fileKey);
        } catch (Exception e) {
            e.printStackTrace();
            SweetAlertHelper.dismiss(progressDialog, true);
            ToastUtil.showShort(this, "图片处理失败");
            return;
        }
        // Uploads the compressed bytes with the fetched token; the result reaches the handler with
        // code 21.
        QiniuUploadUtils.uploadImg(compressedBytes, fileKey, uploadToken, handler, 21);
    }

}
