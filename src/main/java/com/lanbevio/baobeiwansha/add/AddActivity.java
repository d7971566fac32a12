/*
 * Lets a logged-in user write a post with a title, a body and photos from the gallery picker
 * (request 201) or the camera (request 1). Each path is added once and the total is capped at
 * ApiConfig.COUNT_NINE. Tapping publish checks the fields, shows the progress dialog, disables the
 * publish button and schedules the token fetch. PublishHandler then follows the replies until the
 * post is sent, or until a failure turns the button back on. KeyboardLayoutListener and the two
 * edit-text click listeners move the photo button bar with the keyboard, and the help overlay and
 * login dialog gate the screen on entry.
 */
package com.lanbevio.baobeiwansha.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.rey.material.app.SimpleDialog;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.add.image.AddImgAdapter;
import com.lanbevio.baobeiwansha.listener.ImageDeleteListener;
import com.lanbevio.baobeiwansha.listener.LoginDialogListener;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.ExifUtils;
import com.lanbevio.baobeiwansha.util.ImageCompressUtils;
import com.lanbevio.baobeiwansha.util.QiniuUploadUtils;
import com.lanbevio.baobeiwansha.util.InputMethodUtils;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.ToastUtil;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.widget.ActionDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.iwf.photopicker.utils.ImageCaptureManager;

/**
 * Screen for writing a forum post with a title, a body and up to ApiConfig.COUNT_NINE photos.
 * Publishing runs as a chain of PublishHandler messages: the upload token (6), one upload result
 * per image (21), then the post itself (23).
 */
public class AddActivity extends BaseActivity implements ImageDeleteListener, LoginDialogListener {

    String TAG = "AddActivity";
    AddActivity selfActivity;
    // 声明需要使用的控件
    private RelativeLayout parentLayout, bottomLineLayout, takePhotoLayout;
    RelativeLayout contentLayout;
    private EditText titleEdit, contentEdit, extraEdit;
    private ImageView choosePhotoButton, helpOkButton;
    private UltimateRecyclerView photoRecycler;
    private int photoSize, photoMargin = 10;
    /**
     * Largest window height difference KeyboardLayoutListener has recorded; it counts the status
     * bar too, which setHighByKeyBoard subtracts.
     */
    int keyboardHeight = 0;
    private int spareInt;
    /**
     * True once resertPhotoSize has laid out the photo area; while true a keyboard close leaves
     * that layout alone, and a keyboard show clears it.
     */
    boolean photoSizeSet = false;
    /**
     * Set in sure(); lets returnFromLogin close the page when the user went to log in and came
     * back still logged out.
     */
    private boolean loginConfirmed = false;
    /**
     * Counts the rises of keyboardHeight; the second rise is taken as the keyboard opening.
     */
    int keyboardChangeCount = 0;
    @SuppressWarnings("unused")
    private View.OnClickListener spareClickListener, altClickListener;
    /**
     * keyboardOpenedTwice ends the learning of keyboardHeight; keyboardVisible is the listener's
     * record of whether the keyboard is up.
     */
    boolean keyboardOpenedTwice = false, keyboardVisible = false;
    /**
     * Chosen image paths, shared with photoAdapter; the size picks the token type and tells
     * PublishHandler when every upload is in.
     */
    List<String> selectedPaths;
    // 存放上传成功返回id的set集合
    Set uploadedIds;
    /**
     * One {"imageid": id} map per uploaded id, filled by PublishHandler and sent as the images
     * field.
     */
    List<HashMap<String, String>> imageList;
    HashMap<String, String> imageMap;
    /**
     * Upload token from reply 6, passed to every image upload.
     */
    String uploadToken;
    private AddImgAdapter photoAdapter;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    ImageCaptureManager photoPickerHelper;
    SimpleDialog sourceDialog;
    private SimpleDialog spareDialog;

    private View helpView;

    private TextView countText;//已选择图片数量
    //    添加图片的footer
    private View footerView;
    /**
     * True while the first-visit help overlay is up; showLoginDialog() does nothing meanwhile.
     */
    private boolean helpShowing = false;
    private int reservedInt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add);
        // Entry animation; finish() plays the matching exit one.
        overridePendingTransition(R.anim.animation_in, R.anim.animation_static_in);
        LogUtils.d(TAG, Runtime.getRuntime().maxMemory() + "---------------" +
                "Runtime.getRuntime().maxMemory()--------------");
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // returnFromLogin runs first, so a close or dismissal after the login page is settled
        // before showLoginDialog decides whether to open a new dialog.
        returnFromLogin();
        showLoginDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);

    }

    // 从登录页返回时：确认过登录但仍未登录则关闭页面，已登录则关闭登录框
    public void returnFromLogin() {
        if (loginConfirmed && !isLogin) {
            finish();
        }
        if (isLogin) {
            loginDialog.dismiss();
        }
    }

    @Override
    public void initIntent() {
        super.initIntent();
    }

    //    用来监听键盘高度
    public void initKeyBoardHighListener() {
        // The listener reads and writes this activity's keyboard fields on every global layout
        // pass of the view tree.
        keyboardLayoutListener = new KeyboardLayoutListener(this);
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    public void resetEditTextHeight(final boolean f) {
    }

    /**
     * set takePhotoLayout  & content params
     */
    public void resertPhotoSize() {
        //      hide keyboard
        InputMethodUtils.hideByView(this, titleEdit);
        InputMethodUtils.hideByView(this, contentEdit);
        photoSizeSet = true;
        // Based on the screen width: e.g. 1080 px gives photoSize 1080 / 3 - 10 = 350 and
        // verticalMargin 350 * 2.5 = 875.
        int totleHigh = ScreenUtils.getScreenWidth(this);
        LogUtils.d(TAG, "------totleHigh-----" + totleHigh + keyboardVisible);
        photoSize = totleHigh / 3 - photoMargin;
        int bottomLineHeight = ScreenUtils.getViewHigh(bottomLineLayout);
        LogUtils.d(TAG, "------bottomLineHeight------" + bottomLineHeight + "---photoSize---"
                + photoSize + "-----total-----" + photoSize + bottomLineHeight);
        int verticalMargin = (int) (photoSize * 2.5);
        // The same 2.5-photo value positions takePhotoLayout and sizes contentLayout, and the
        // recycler is sized to one photo.
        ScreenUtils.setRelativeViewLocation(takePhotoLayout, 0, 0, 0, verticalMargin);
        ScreenUtils.resetRLHighAndWidth(contentLayout, 0, verticalMargin);
        ScreenUtils.resetRLHighAndWidth(photoRecycler, 0, photoSize);
        photoRecycler.setVisibility(View.VISIBLE);
        bottomLineLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void setHighByKeyBoard(boolean isShown) {
        // contentLayout is hidden whichever way the keyboard went; resertPhotoSize is what shows
        // it again.
        contentLayout.setVisibility(View.GONE);
        if (isShown) {

            // Example: keyboardHeight 975 with a 75 px status bar gives an offset of 900.
            ScreenUtils.setRelativeViewLocation(takePhotoLayout, 0, 0, 0,
                    keyboardHeight - ScreenUtils.getStatusHeight(this));

        } else {
            ScreenUtils.setRelativeViewLocation(takePhotoLayout, 0, 0, 0, 0);
        }
    }

    public void getToken() {
        // A new map each call, so nothing from an earlier try is sent with this token request.
        stringParams = new HashMap<>();
        stringParams.put("userid", "" + userId);
        stringParams.put("accesstoken", "" + token);
        // One selected image asks for the single-picture token type, two or more for the
        // multi-picture one.
        if (selectedPaths.size() == 1) {
            stringParams.put("tokentype", "forum_onepic");
        } else {
            stringParams.put("tokentype", "forum_multipic");
        }
        String url = UrlUtil.getUrl(ApiConfig.QINIU_TOKEN_URL, stringParams);
        // The reply reaches PublishHandler as message 6.
        urlUtil.requestByGet(url, handler, 6);
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddActivity.class);
        context.startActivity(intent);
    }

    /**
     * After a successful publish the caller receives result code 200 with isSuccess true.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, AddActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initHandler() {
        super.initHandler();
        // Replaces the base handler so every request reply on this screen goes to PublishHandler.
        handler = new PublishHandler(this);
    }

    public void CheckData() {

        // Checks run title, body, then photos, and only the first missing one is toasted; text of
        // only spaces passes, since only length is tested.
        if (titleEdit.getText().toString().length() > 0) {
            if (contentEdit.getText().toString().length() > 0) {
                if (selectedPaths.size() > 0) {

                    progressDialog.show();
                    // Stays disabled while publishing, so the flow can't start twice;
                    // PublishHandler turns it back on when a step fails.
                    title.setPublishClickAble(false);
                    // The token fetch runs 500 ms later through FetchTokenRunnable.
                    handler.postDelayed(new FetchTokenRunnable(this), 500);

                } else {
                    ToastUtil.showShort(this, "请选择至少一张图片");
                }
            } else {
                ToastUtil.showShort(this, "您还没有输入正文哦~");
            }
        } else {
            ToastUtil.showShort(this, "输入一个酷酷的标题");
        }
    }

    /**
     * Reuses the stringParams map built in getToken. userid and accesstoken are overwritten, and
     * tokentype stays in it. images is a JSON array such as [{"imageid":"a"},{"imageid":"b"}].
     */
    public void publishByNet() {
        stringParams.put("userid", "" + userId);
        stringParams.put("accesstoken", token);

        otherStringParams.put("title", titleEdit.getText().toString());
        otherStringParams.put("content", contentEdit.getText().toString());
        otherStringParams.put("images", JSON.toJSONString(imageList));

        // stringParams goes into the URL and otherStringParams is passed as the POST fields; the
        // reply arrives as message 23.
        String url = UrlUtil.getUrl(ApiConfig.FORUM_ADD_URL, stringParams);
        urlUtil.requestByPost(url, otherStringParams, handler, 23);
    }

    @Override
    public void initView() {
        // The shared collections exist before any view or listener that reads them is wired.
        imageList = new ArrayList<>();
        uploadedIds = new HashSet<>();
        imageMap = new HashMap<>();
        selectedPaths = new ArrayList<>();
        photoPickerHelper = new ImageCaptureManager(this);

        super.initView();
        selfActivity = this;
        helpOkButton = (ImageView) findViewById(R.id.iv_help_ok);
        parentLayout = (RelativeLayout) findViewById(R.id.parent);
        takePhotoLayout = (RelativeLayout) findViewById(R.id.add_rl_takephoto_btn);
        contentLayout = (RelativeLayout) findViewById(R.id.add_rl_content);
        photoRecycler = (UltimateRecyclerView) findViewById(R.id.recycler);
        //Editext
        titleEdit = (EditText) findViewById(R.id.add_et_title);
        contentEdit = (EditText) findViewById(R.id.add_et_content);
        countText = (TextView) findViewById(R.id.add_tv_count);
        contentEdit.setHint("在这里输入您要分享的好玩内容");

        //帮助页面
        helpView = findViewById(R.id.add_rl_help);
        // Needs helpView and contentEdit already found, since it sets the overlay's visibility and
        // may clear the body hint.
        showHelpView();

        //Other
        bottomLineLayout = (RelativeLayout) findViewById(R.id.add_rl_bottom_line);

        //横向滚动的图片列表
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);

        photoRecycler.setHasFixedSize(false);

        photoRecycler.setLayoutManager(llm);//显示方式

        // The adapter gets the selectedPaths list itself and this activity, whose delete() keeps
        // the counter in step.
        photoAdapter = new AddImgAdapter(this, selectedPaths, this);

        footerView = LayoutInflater.from(this).inflate(R.layout.item_add_footer, null);
        // The footer is the plus tile; enableLoadmore below makes the list show it after the
        // photos.
        photoAdapter.setCustomLoadMoreView(footerView);//添加加号布局

        photoRecycler.setAdapter(photoAdapter);
        photoRecycler.enableLoadmore();

        choosePhotoButton = (ImageView) findViewById(R.id.add_iv_chosephoto);
        initKeyBoardHighListener();
    }

    @Override
    public void initListener() {

        helpOkButton.setOnClickListener(this);
        title.SetPublishListener(this);
        contentLayout.setOnClickListener(this);


        choosePhotoButton.setOnClickListener(this);

        // Tapping either field moves the photo bar up by the learned keyboard height.
        titleEdit.setOnClickListener(new TitleClickListener(this));
        contentEdit.setOnClickListener(new ContentClickListener(this));

        photoRecycler.setOnLoadMoreListener(new LoadMoreListener(this));
//          对应footerView的点击事件
        footerView.setOnClickListener(new PhotoSourceClickListener(this));
    }

    public void showLoginDialog() {
        // userId 0 means no login; while the help overlay is up the dialog waits, and the
        // iv_help_ok tap opens it instead.
        if (userId == 0 && !helpShowing) {
            showLoginDialog("发表需要登录哦？", R.drawable.dialog_iv_login);
        }
    }

    public void showHelpView() {
        // isFirstAdd defaults to true and is stored as false on the first showing, so the overlay
        // appears once per saved preferences.
        if ((Boolean) SpUtils.get(this, "isFirstAdd", true)) {
            helpShowing = true;
            helpView.setVisibility(View.VISIBLE);
            SpUtils.put(this, "isFirstAdd", false);
            contentEdit.setHint("");
        } else {
            helpView.setVisibility(View.GONE);
        }
        // A click listener makes the overlay take the taps; onClick has no case for it, so they
        // fall to default.
        helpView.setOnClickListener(this);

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
     * Compresses each selected image and starts its upload, which reports back as message 21. A
     * name looks like prefix + index + "_" + userId + "_" + timestamp. The index keeps names
     * distinct within the same second. Ids and images of an earlier, failed try are cleared, so a
     * new try publishes once its own uploads are in.
     */
    public void compressImages() {
        uploadedIds.clear();
        imageList.clear();
        // One formatter per call, with second resolution.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String name;
        for (int count = 0; count < selectedPaths.size(); count++) {
            String path = selectedPaths.get(count);
            //    修正图片的旋转角度
            try {
                // Rewrites the file's orientation before compression; a failure is only logged and
                // the image is still uploaded.
                ExifUtils.changeOritation(path);
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "改变角度失败");
            }
            name = ApiConfig.IMAGE_PREFIX + count + "_" + userId + "_" + sdf.format(new Date());
            LogUtils.d(TAG, "-----------name------------" + name);
            getContentResolver();
            // Set before each upload is started, so three images show 0/3, 1/3 and then 2/3.
            progressDialog.setText("进度：" + count + "/" + selectedPaths.size());
            try {

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // An image that can't be compressed or sent reports -1, as a failed upload does, so
                // PublishHandler ends the dialog and the user can publish again.
                QiniuUploadUtils.uploadImg(ImageCompressUtils.compress(this,
                        ApiConfig.FILE_URI_PREFIX + selectedPaths.get(count), name),
                        name, uploadToken, handler, 21);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(-1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_iv_chosephoto:
                // The photo button hides the keyboard and lays out the photo area.
                resertPhotoSize();
                break;
            case R.id.title_cancle:

                finish();
                break;
            // 点击提交
            case R.id.title_publish:
                CheckData();

                break;

            case R.id.iv_help_ok:
                // helpShowing is cleared first, otherwise showLoginDialog would still skip the
                // dialog.
                helpShowing = false;
                showLoginDialog();
                helpView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // The exit animation runs on every close: cancel, declined login and the delayed finish
        // after publishing.
        super.finish();
        overridePendingTransition(R.anim.animation_static_out, R.anim.animation_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 1:
                    // Camera result: the captured file is added to the gallery, then its path is
                    // kept if it is non-empty, under the cap and not already chosen.
                    photoPickerHelper.galleryAddPic();
                    String path = photoPickerHelper.getCurrentPhotoPath();

                    if (path != null && path.length() > 0 && selectedPaths.size() < ApiConfig.COUNT_NINE) {
                        LogUtils.d(TAG, "-------path!=null---------");
                        if (!selectedPaths.contains(path)) {
                            countText.setVisibility(View.VISIBLE);
                            LogUtils.d(TAG, "-------此张图片还没有---------");
                            selectedPaths.add(path);

                            photoAdapter.setAddList(selectedPaths);
                            photoAdapter.notifyDataSetChanged();
                            countText.setText(selectedPaths.size() + "");
                            LogUtils.d(TAG, "-----------path----------------" + path);
                        }

                    }
                    break;

                case 201:

                    if (data != null) {
                        // Picker paths are added in order while below the cap, skipping
                        // duplicates; e.g. with 7 chosen and a cap of 9, three new paths add only
                        // the first two.
                        List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        LogUtils.d(TAG, selectedPaths.toString());
                        for (int i = 0; i < photos.size(); i++) {

                            if (selectedPaths.size() < ApiConfig.COUNT_NINE) {

                                if (!selectedPaths.contains(photos.get(i))) {
                                    selectedPaths.add(photos.get(i));
                                }
                            }
                        }
                        LogUtils.d(TAG, "-------addList.toString()---------" + selectedPaths.toString());
                        if (selectedPaths.size() != 0) {
                            countText.setVisibility(View.VISIBLE);
                            countText.setText(selectedPaths.size() + "");
                        }
                        photoAdapter.setAddList(selectedPaths);

                        photoAdapter.notifyDataSetChanged();


                    }
                    break;
            }
        }
    }

    @Override
    public void showLoginDialog(String text, int resId) {
        // A new dialog on each call, with its text and icon kept in the inherited dialogTitle and
        // dialogIcon fields.
        loginDialog = new ActionDialog(this, R.style.SpecialDialog, this);
        dialogTitle = text;
        dialogIcon = resId;
        loginDialog.show();
    }

    @Override
    public void cancle() {
        // Declining to log in closes the screen.
        finish();
    }

    @Override
    public void sure() {
        super.sure();
        // Recorded after the base handling, so returnFromLogin can close the page if the user is
        // still logged out on resume.
        loginConfirmed = true;
    }

    @Override
    public void delete(int position) {
        // Only the counter changes here: it shows selectedPaths' current size and is hidden when
        // none remain.
        if (selectedPaths.size() > 0) {
            countText.setText(selectedPaths.size() + "");
        } else {
            countText.setVisibility(View.GONE);
        }
    }

}
