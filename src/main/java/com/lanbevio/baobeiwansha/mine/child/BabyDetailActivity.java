/*
 * Drives the screen for adding, editing or deleting a child profile, which holds a nickname, a
 * gender, the parent's role, a birthday or due date and an avatar. The profile to edit arrives
 * either as a serialized BabyBean or as a position in the user's babies list, and refreshUI copies
 * it into the form. Saving validates the form, fills the shared baby field and posts add or update
 * to one of two endpoints: registered users (userId not 0) send userid and accesstoken, and
 * unregistered users send idfa. When a new photo was picked, saving asks for an upload token
 * first. The avatar comes from a chooser dialog, then the gallery picker or camera, then a square
 * crop into headPath. Every network reply goes to BabyDetailHandler under a request code: 22 add,
 * 33 update, 32 delete, 6 token, 21 upload, and 59, 60 and 58 for unregistered add, update and
 * delete.
 */
package com.lanbevio.baobeiwansha.mine.child;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.alibaba.fastjson.JSON;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.qiniu.android.storage.UploadManager;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;
import com.soundcloud.android.crop.Crop;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.bean.RefreshUIBean;
import com.lanbevio.baobeiwansha.bean.UserDetail;
import com.lanbevio.baobeiwansha.listener.LoginDialogListener;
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

/**
 * 宝贝详情
 */
public class BabyDetailActivity extends BaseActivity implements
        LoginDialogListener {
    /**
     * Tag for log lines and for the page start and end calls in onResume and onPause.
     */
    String TAG = "BabyDetailActivity";
    private EditText nicknameEdit; // 昵称
    private RadioGroup sexGroup; // 性别组
    private RadioButton unknownSexRadio;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;

    /**
     * Gender sent to the server as babygender: 1 male, 0 female, and 2 when the unknown option is
     * checked, which also relabels the date field as a due date.
     */
    int babyGender = 1;// 1男性 0女性

    private RadioGroup roleGroup; // 身份组
    private RadioButton motherRadio;
    private RadioButton fatherRadio;
    private RadioButton otherRoleRadio;

    private int defaultSex = 1;// 1男性 0女性

    TextView birthdayText;
    TextView defaultBirthdayText;
    private SimpleDateFormat dateFormat;
    private Button deleteButton;
    private CircleImageView avatarView;
    /**
     * Set to true once a crop result has been shown in the avatar view.
     */
    private Boolean headChanged; // 头像是否被更改
    String uploadHost;
    /**
     * Key without the prefix, built by uploadImg alongside the storage key.
     */
    private String uploadKey; // 上传图片的key
    private SimpleDialog alertDialog;
    private Dialog dialogHelper;
    private ActionDialog deleteDialog;
    /**
     * Server id of the edited baby, taken from the list entry in initIntent; the unregistered
     * update request sends it.
     */
    long babyId = 0L;
    private int dialogIconRes;
    private String dialogMessage;
    /**
     * Sent as babyiconid on every add, update and delete; stays empty until a baby with an icon id
     * is loaded.
     */
    String babyIconId = "";
    private DisplayImageOptions displayOptions;
    BabyBean baby;
    private ByteArrayOutputStream compressedImage;
    /**
     * Set when a crop of a gallery or camera photo finishes; it makes saving request an upload token
     * instead of posting the baby directly.
     */
    private boolean hasNewPhoto = false;
    /**
     * The user's babies, from the application's user detail; refreshUI resolves position against
     * it, and saveBabyToSp replaces it with a one-entry list.
     */
    List babies;

    private Uri sourceUri;
    private Uri destUri;

    /**
     * Index into the babies list, or -1 when the screen was not opened by position; unregistered
     * saves use -1 to choose add over update.
     */
    int position = -1;
    BabyDetailActivity hostActivity;
    RefreshUIBean refreshBean;

    /**
     * The layout is set before super.onCreate, so the views exist for any setup the base class
     * runs during its own onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_baby);
        super.onCreate(savedInstanceState);
    }

    /**
     * These start and resume calls pair with the end and pause calls in onPause under the same
     * TAG.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Replaces the base handler so that every request code used here is answered by
     * BabyDetailHandler bound to this activity.
     */
    @Override
    public void initHandler() {
        super.initHandler();
        handler = new BabyDetailHandler(this);
    }

    /**
     * Opens the screen empty, so saving creates a new baby.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, BabyDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Puts the id under the "babyid" extra; initIntent reads only "babyBean" and "position".
     */
    public static void start(Context mContext, Long babyId) {
        Intent intent = new Intent();
        intent.putExtra("babyid", babyId);
        intent.setClass(mContext, BabyDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Passes the whole bean, which initIntent reads back as the baby being edited.
     */
    public static void start(Context mContext, BabyBean baby) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("babyBean", baby);
        intent.putExtras(bundle);
        intent.setClass(mContext, BabyDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Passes an index into the current user's babies list; initIntent turns it into baby and
     * babyId.
     */
    public static void start(Context mContext, int position) {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.setClass(mContext, BabyDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Reads the opening mode: a serialized bean under "babyBean" and an index under "position",
     * with -1 meaning none.
     */
    @Override
    public void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        baby = (BabyBean) intent
                .getSerializableExtra("babyBean");
        if (baby != null) {
            Log.d(TAG, "-----initIntent()-----" + baby.toString());
        }

        // When a position is given, the list entry replaces any bean from the extras, and its id
        // becomes babyId.
        position = intent.getIntExtra("position", -1);
        if (position != -1) {
            baby = (BabyBean) userDetail.getBabies().get(position);
            babyId = baby.getBaby_id();

        }

    }

    /**
     * Looks up all form views, creates the dialogs and the photo picker, and loads the babies list
     * that refreshUI indexes.
     */
    @Override
    public void initView() {
        super.initView();
        initOptions();

        // 获取用户详细信息
        hostActivity = this;
        // babies stays null when the application holds no user detail.
        if (app.getUserDetailBean() != null) {
            babies = app.getUserDetailBean().getBabies();
        }
        // Shared bean used to tell other screens to recompute the baby's age after a save.
        refreshBean =  app.getRefreshUIBean();

        title.setCenterText(
                "我的宝贝");

        // Birthday display format; the date picker and refreshUI both write this yyyy-MM-dd text
        // into birthdayText, and saving parses it back.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 初始化用户基本信息View
        alertDialog = new SimpleDialog(this,
                R.style.AlertTheme);
        birthdayText = (TextView) findViewById(R.id.baby_birthday);
        defaultBirthdayText = (TextView) findViewById(R.id.baby_default_birthday);
        deleteButton = (Button) findViewById(R.id.baby_btn_delete);


        dialogHelper = new Dialog(this);

        avatarView = (CircleImageView) findViewById(R.id.baby_ci);
        photoPicker =  new
                ImageCaptureManager(this);
        nicknameEdit = (EditText) findViewById(R.id.baby_et_nickname);
        sexGroup = (RadioGroup) findViewById(R.id.baby_redio_sex);
        roleGroup = (RadioGroup) findViewById(R.id.baby_redio_role);

        motherRadio = (RadioButton) findViewById(R.id.baby_role_mather);
        fatherRadio = (RadioButton) findViewById(R.id.baby_role_father);
        otherRoleRadio = (RadioButton) findViewById(R.id.baby_role_other);
        femaleRadio = (RadioButton) findViewById(R.id.baby_sex_female);
        maleRadio = (RadioButton) findViewById(R.id.baby_sex_male);
        unknownSexRadio = (RadioButton) findViewById(R.id.baby_sex_indeterminate);


    }

    /**
     * Builds a fresh ActionDialog on every delete tap, with this activity as the listener, so
     * initDialogView and sure are called back here.
     */
    public void initDeleteDialog() {
        deleteDialog =
                new ActionDialog(BabyDetailActivity.this,
                        R.style.SpecialDialog, this);
        showDialog("确定删除该宝贝？", R.drawable.dialog_iv_nothing);
    }

    /**
     * Copies the current baby into the form; with no baby, the form is left empty for a new entry.
     */
    @Override
    public void refreshUI() {
        super.refreshUI();
        // Covers a position given without a resolved baby, taking the entry and its icon id and
        // gender from the babies list.
        if(position!=-1&&baby==null) {
            baby = (BabyBean) babies.get(position);
            babyIconId = baby.getBaby_icon_id();
            babyGender = baby.getBaby_gender();
        }
        // Only an existing baby reaches this block, so the delete button is shown just for babies
        // already saved.
        if (baby != null) {
            babyIconId = baby.getBaby_icon_id();
            // Recomputes position from the list by equality; a bean passed through the intent is a
            // deserialized copy, so with identity equality it gives -1.
            if (babies != null) {
                position = babies.indexOf(baby);
            }
            Log.d(TAG, "babyPsition==================" + position);
            deleteButton.setVisibility(View.VISIBLE);
            // The remote image is loaded only while headPath is null, so a refresh after cropping
            // keeps the new local avatar, and the URL is stored to mark the avatar as loaded.
            if (baby.getBaby_icon_big_url() != null
                    && baby.getBaby_icon_big_url().length() > 0 && headPath == null) {
                ImageLoader.getInstance().displayImage(baby.getBaby_icon_big_url(), avatarView);
                headPath = baby.getBaby_icon_big_url();

            }
            if (baby.getBaby_name() != null
                    && baby.getBaby_name().length() > 0) {
                nicknameEdit.setText(baby.getBaby_name());
                nicknameEdit.setSelection(baby.getBaby_name().length());
            }
            // The role radio reflects the user's own gender value: 0 mother, 1 father, 2 other;
            // any other value leaves the group unchecked.
            switch (userDetail.getUser_gender()) {
                case 0:
                    motherRadio.setChecked(true);
                    break;
                case 1:
                    fatherRadio.setChecked(true);
                    break;
                case 2:
                    otherRoleRadio.setChecked(true);
                    break;
                default:
                    break;
            }
            // Checking a radio here also fires the sex listener, which sets babyGender to match;
            // gender 2 shows the due-date label instead of the birthday label.
            switch (baby.getBaby_gender()) {
                case 0:
                    femaleRadio.setChecked(true);
                    defaultBirthdayText.setText("生日");
                    break;
                case 1:
                    maleRadio.setChecked(true);
                    defaultBirthdayText.setText("生日");
                    break;
                case 2:
                    unknownSexRadio.setChecked(true);
                    defaultBirthdayText.setText("预产期");

                    break;
                default:
                    break;
            }
            // Without a stored birthday the text stays empty, and checkBaby then refuses to save
            // until a date is picked.
            if (baby.getBaby_birthday() != null) {
                Date baby_birthday = baby
                        .getBaby_birthday();
                birthdayText.setText(dateFormat
                        .format(baby_birthday)
                        .toString());
            }
        }
    }

    /**
     * Registers the save, avatar and delete clicks to onClick, the birthday picker, and two radio
     * listeners that keep babyGender and the user's gender in step with the form.
     */
    @Override
    public void initListener() {
        super.initListener();
        initDatePickerListener();
        title.SetSaveListener(this);// 监听保存事件
        // 选择相片
        avatarView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Each check change sets babyGender and picks the date label: for example, tapping unknown
        // sets 2 and shows the due-date label, and tapping female sets 0 and shows the birthday
        // label.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.baby_sex_indeterminate:
                        // 未知
                        babyGender = 2;
                        defaultBirthdayText.setText("预产期");

                        break;

                    case R.id.baby_sex_male:
                        babyGender = 1;
                        defaultBirthdayText.setText("生日");
                        break;
                    case R.id.baby_sex_female:
                        // 性别女
                        babyGender = 0;
                        defaultBirthdayText.setText("生日");
                        break;
                }
            }
        });

        // Keeps the chosen role as the user's gender that saving stores and sends: mother 0,
        // father 1, other 2.
        roleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.baby_role_mather:
                        // 妈妈
                        userGender =
                                 0;
                        break;
                    case R.id.baby_role_father:
                        // 爸爸
                        userGender =
                                 1;
                        break;
                    // The default label falls through into the other case, so an unrecognized id
                    // also stores 2.
                    default:
                    case R.id.baby_role_other:
                        // 其他
                        userGender =
                                 2;
                        break;
                }
            }
        });

    }

    @Override
    public void initDatas() {
        super.initDatas();
        requestNet();
    }

    @Override
    public void requestNet() {
        super.requestNet();
    }

    /**
     * Returns true only when both the nickname and the birthday text are non-empty, and shows a
     * toast naming the first empty field otherwise.
     */
    public boolean checkBaby() {
        boolean result = false;
        if (nicknameEdit.getText().toString().length() == 0) {
            ToastUtil.showShort(this, "请输入小朋友的名字");
        } else if (birthdayText.getText().toString().length() == 0) {
            ToastUtil.showShort(this, "选择小朋友出生日期");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Registered-user request: userid and accesstoken go into the URL query through data, and the
     * form fields go into the POST body through otherStringParams; requestCode tells the handler which
     * reply this is.
     */
    public void babyActionByNet(String action,
                                int requestCode, long babyId) {
        // stringParams and otherStringParams are maps shared with the rest of the activity, so each put replaces
        // the earlier value under the same key, while keys from earlier calls stay.
        stringParams.put("userid", userId + "");
        stringParams.put("accesstoken", token);
        // action is "add", "update" or "delete" in the calls made here.
        otherStringParams.put("action", action);
        otherStringParams.put("babyid", "" + babyId);
        otherStringParams.put("babyname",
                nicknameEdit.getText().toString());
        otherStringParams.put("babybirthday",
                birthdayText.getText().toString());
        otherStringParams.put("babygender", "" + babyGender);
        otherStringParams.put("babyiconid", "" + babyIconId);
        otherStringParams.put("usergender", "" + userGender);
        // The reply arrives in BabyDetailHandler with the given code, for example 22 for add or 32
        // for delete.
        String requestUrl = UrlUtil.getUrl(ApiConfig.USER_BABY_URL,
                stringParams);
        urlUtil
                .requestByPost(requestUrl, otherStringParams, handler,
                        requestCode);
    }

    /**
     * Unregistered-user counterpart: the idfa from the application stands in for userid and
     * accesstoken, and the same form fields go to the unregistered endpoint.
     */
    public void UserUnRegbabyActionByNet(String action, int requestCode, long babyId) {
        otherStringParams.put("idfa", app.getIdfa());
        otherStringParams.put("action", action);
        otherStringParams.put("babyid", "" + babyId);
        otherStringParams.put("babyname",
                nicknameEdit.getText().toString());
        otherStringParams.put("babybirthday",
                birthdayText.getText().toString());
        otherStringParams.put("babygender", "" + babyGender);
        otherStringParams.put("babyiconid", "" + babyIconId);
        otherStringParams.put("usergender", "" + userGender);
        urlUtil
                .requestByPost(ApiConfig.UNREG_BABY_URL, otherStringParams, handler, requestCode);
    }

    /**
     * Stores the current baby as the only baby: its JSON and its age in months go to shared
     * preferences, other screens are flagged to refresh the age, and the application's user detail
     * gets a one-entry list; it ends by closing the progress dialog.
     */
    public void saveBabyToSp() {
        // Requires baby to be set, since its birthday is read next to compute the age.
        String babyJson = JSON.toJSONString(baby);
        SpUtils.put(getApplicationContext(), "babyJson", babyJson);
        // Age is stored as a whole number of months from the birthday, as computed by
        // DateUtils.getMonth.
        int month = DateUtils.getMonth(baby.getBaby_birthday());
        SpUtils.put(getApplicationContext(), "age", month);
        refreshBean.refreshBabyAge(true);
        // The list is replaced instead of appended to, so any other babies held in it are dropped.
        babies = new ArrayList<>();
        babies.add(baby);
        // A user detail is created when none exists, so setBabies always has a target.
        if (userDetail == null) {
            userDetail = new UserDetail();
        }
        userDetail.setBabies(babies);
        app.setUserDetailBean(userDetail);
        SweetAlertHelper.dismiss(progressDialog, true);
    }

    /**
     * Handles save, delete and avatar taps; the base class sees every click first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_save:
                // When validation fails, no request is sent and the keyboard is hidden so the
                // toast stays visible.
                if (checkBaby()) {
                    progressDialog.setText("正在保存");
                    progressDialog.show();
                    // Registered users (userId not 0) create a bean with id 0 and call add, or
                    // update the existing bean in place and call update with its server id.
                    if (userId != 0L) {
                        if (baby == null) {
                            Log.d(TAG, "save a baby");
                            baby = new BabyBean();
                            baby.setBaby_birthday(DateUtils.StringToDate(birthdayText.getText().toString(), DateUtils.DEFAULT_DATE_FORMAT));
                            baby.setBaby_name(nicknameEdit.getText()
                                    .toString());
                            // Id 0 marks a baby the server has not assigned an id to yet.
                            baby.setBaby_id(0L);
                            baby.setBaby_gender(babyGender);
                            userDetail.setUser_gender(userGender);
                            app.setUserDetailBean(userDetail);
                            // With a new photo, only the token request (code 6) is sent here; the
                            // add or update is not posted in this branch.
                            if (hasNewPhoto) {
                                getToken();
                            } else {
                                babyActionByNet("add", 22, baby.getBaby_id());
                            }
                        } else {
                            // Editing updates the name, gender, birthday and the user's gender in
                            // the same bean instance that refreshUI loaded.
                            baby.setBaby_name(nicknameEdit.getText()
                                    .toString());
                            baby.setBaby_gender(babyGender);
                            userDetail.setUser_gender(userGender);
                            SimpleDateFormat format = new SimpleDateFormat(
                                    "yyyy-MM-dd");
                            baby.setBaby_birthday(DateUtils.StringToDate(birthdayText.getText().toString(), DateUtils
                                    .DEFAULT_DATE_FORMAT));
                            if (hasNewPhoto) {
                                getToken();
                            } else {
                                babyActionByNet("update", 33, baby.getBaby_id());
                            }
                        }
                    } else {
                        // Unregistered path: the bean is created or reused, with its id set to 0;
                        // babyId from initIntent still chooses which server record an update
                        // targets.
                        Log.d(TAG, "save a baby");
                        if (baby == null) {
                            baby = new BabyBean();


                        }
                        baby.setBaby_birthday(DateUtils.StringToDate(birthdayText.getText().toString(), DateUtils
                                .DEFAULT_DATE_FORMAT));
                        baby.setBaby_name(nicknameEdit.getText()
                                .toString());
                        // The bean's id is reset to 0 even when editing, because unregistered
                        // updates send babyId instead.
                        baby.setBaby_id(0L);
                        baby.setBaby_gender(babyGender);
                        // As with registered users, a new photo sends only the token request from
                        // here.
                        if (hasNewPhoto) {
                            getToken();
                        } else {
                            baby.setBaby_icon_id(babyIconId);
                            // position -1 means the screen was not opened from the list, so it is
                            // an add (59); otherwise an update (60).
                            if (position == -1) {
                                UserUnRegbabyActionByNet("add", 59, 0L);
                            } else {
                                UserUnRegbabyActionByNet("update", 60, babyId);
                            }
                            // The screen closes after 1400 ms whether or not the reply has
                            // arrived.
                            delayFinish(1400);
                        }
                    }
                } else {
                    // Reached only when checkBaby failed.
                    InputMethodUtils.hideByView(this, nicknameEdit);
                }
                break;
            case R.id.baby_btn_delete:
                // 删除
                initDeleteDialog();
                break;
            // 选择头像
            case R.id.baby_ci:
                // 弹出选择头像方式
                avatarChooserDialog =
                        new SimpleDialog(this);
                // Single-choice list with the album entry preselected; the two buttons are wired
                // after show and read the choice when tapped.
                avatarChooserDialog.items(new
                        String[]{"相册", "拍照"}, 0).title("选择图片")
                        .positiveAction("确定").negativeAction("取消");
                avatarChooserDialog.show();
                avatarChooserDialog.positiveActionClickListener(new
                                                                        View
                                                                                .OnClickListener
                                                                        () {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        // The selected entry decides the source: the album opens the
                                                                        // gallery picker (201), the camera takes a photo (1).
                                                                        int index = avatarChooserDialog
                                                                                .getSelectedIndex();
                                                                        // 相册
                                                                        if (index == 0) {

                                                                            photoPicker.pickImage();
                                                                            // 拍照
                                                                        } else {

                                                                            photoPicker.takePhoto();

                                                                        }
                                                                        avatarChooserDialog
                                                                                .dismiss();
                                                                    }
                                                                }
                );
                avatarChooserDialog.negativeActionClickListener(new View
                                                                        .OnClickListener() {
                                                                    @Override
                                                                    public void
                                                                    onClick(
                                                                            View
                                                                                    v) {
                                                                        // 取消选择
                                                                        avatarChooserDialog
                                                                                .dismiss();
                                                                    }
                                                                }
                );
                break;

            default:
                break;
        }
    }


    // 头像显示选项
    public void initOptions() {
        // Avatar image options: the default head for placeholder, empty URI and failure, caching
        // in memory but not on disk, respect for EXIF orientation, exact scaling, and RGB_565
        // bitmaps at 2 bytes per pixel instead of 4.
        displayOptions = new DisplayImageOptions.Builder().showStubImage(
                R.drawable.head_default).showImageForEmptyUri(
                R.drawable.head_default).showImageOnFail(
                R.drawable.head_default).cacheInMemory(true)
                .cacheOnDisc(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    /**
     * Requests an upload token for a head icon by GET with code 6; the handler receives the reply.
     */
    public void getToken() {
        // data is replaced with a new map here, so earlier query keys do not go along with this
        // request.
        stringParams = new HashMap<String, String>();
        stringParams.put("userid", userId + "");
        stringParams.put("accesstoken", token + "");
        stringParams.put("tokentype", "headicon");

        String url = UrlUtil.getUrl(ApiConfig.QINIU_TOKEN_URL,
                stringParams);
        urlUtil.requestByGet(url,
                handler, 6);
    }

    /**
     * Compresses the image at imagePath and uploads it under a time-stamped key, reporting to the
     * handler with code 21.
     */
    public void uploadImg(String imagePath) {
        new UploadManager();
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy_MM_dd_HH_mm_ss");
        // 图片key设置 : 图片前缀+用户id+时间
        Date now = new Date();
        String key = ApiConfig.AVATAR_PREFIX + userId + "_"
                + format.format(now);
        // Built from the same user id and timestamp pattern as the storage key but without the
        // prefix and underscore, for example key = prefix + "42_" + stamp and uploadKey = "42" +
        // stamp for user 42.
        uploadKey = userId + format.format(now);// 保存到网络接口的key

        com.umeng.socialize.utils.Log.d(TAG, "-----------uploadImg()----key--------" + uploadKey);
        com.umeng.socialize.utils.Log.d(TAG, "-----------uploadImg()----imagePath--------" + imagePath);
        // 生成上传文件流

        try {
            compressedImage = ImageCompressUtils.compress(this,
                    ApiConfig.FILE_URI_PREFIX + imagePath,
                    key);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort(this, "头像上传失败");
            SweetAlertHelper.dismiss(progressDialog, true);
            return;
        }
        // uploadHost is passed as the upload target together with the compressed stream.
        QiniuUploadUtils.uploadImg(compressedImage, key,
                uploadHost, handler, 21);
    }

    /**
     * Path of the current avatar: a remote URL after refreshUI, or the local crop output after a
     * photo is cropped; once set, refreshUI stops reloading the remote image.
     */
    String headPath;
    // 裁剪输出路径，裁剪完成后写入headPath
    private String cropPath;
    /**
     * Built fresh on every avatar tap, and read again by its own button listeners.
     */
    SimpleDialog avatarChooserDialog;
    // 选择相片的类实例
    ImageCaptureManager photoPicker;

    /**
     * Only successful results are handled: 1 is the camera, 201 is the gallery picker, and 6709 is
     * the finished crop that Crop's start returns to.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 拍照
                case 1:
                    // Adds the camera photo to the gallery, then crops it like a picked photo.
                    photoPicker.galleryAddPic();
                    if (photoPicker.getCurrentPhotoPath() != null) {
                        // 资源的Uri
                        sourceUri = Uri.parse(ApiConfig.FILE_URI_PREFIX + photoPicker.getCurrentPhotoPath());
                        File dir = FileUtils
                                .createFileDir(FileUtils.getSDCardPath() +
                                        ApiConfig.CROP_DIR);
                        String path = dir.getAbsolutePath();

                        File file = null;
                        // 创建截切浏览图片文件
                        try {
                            // The crop target name is "user_id_" + userId + "_" + the current time
                            // in milliseconds, for example "user_id_42_1700000000000", so each
                            // crop writes a new file in the crop directory.
                            file = new File(path, "user_id_" + userId +
                                    "_" +
                                    (new Date()).getTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                            com.umeng.socialize.utils.Log.d(TAG, "新建文件失败");
                        }
                        // cropPath points at the crop output before cropping begins, so the crop
                        // result case can move it into headPath and display it.
                        cropPath = file.getAbsolutePath();
                        Log.d(TAG, "headPath" + "--------" + cropPath);
                        // 裁剪输出的Uri
                        destUri = Uri.parse(ApiConfig.FILE_URI_PREFIX +
                                cropPath);
                        // asSquare fixes a 1:1 crop, which suits the circular avatar view.
                        Crop.of(sourceUri, destUri).asSquare().start(this);
                    }
                    break;

                // 选择
                case 201:
                    // The picker returns a list under SELECTED_PHOTOS; only the first entry is
                    // cropped, and an empty list leaves the avatar unchanged.
                    if (data != null) {

                        List<String> photos =
                                data.getStringArrayListExtra("SELECTED_PHOTOS");
                        Log.d(TAG, photos.toString());

                        // 剪切图片
                        String src = null;
                        if (photos.size() > 0) {
                            Log.d(TAG, "--------------photos.get(0)-------------" + photos.get(0));
                            src = photos.get(0);
                            sourceUri = Uri.parse(ApiConfig.FILE_URI_PREFIX + src); // 资源的Uri
                            File dir = FileUtils.createFileDir(FileUtils.getSDCardPath() + ApiConfig
                                    .CROP_DIR);
                            String path = dir.getAbsolutePath();

                            File file = new File(path, "user_id_" + userId + "_" + (new Date()).getTime());
                            cropPath = file.getAbsolutePath();
                            Log.d(TAG, "headPath" + "--------" + cropPath);
                            // 裁剪输出的Uri
                            destUri = Uri.parse(ApiConfig
                                    .FILE_URI_PREFIX + cropPath);
                            Crop.of(sourceUri, destUri).asSquare().start(this);
                        }
                    }

                    break;
                // 裁剪完成
                case 6709:
                    headPath = cropPath;
                    hasNewPhoto = true;
                    // 浏览图片
                    ImageLoader.getInstance().displayImage(ApiConfig
                            .FILE_URI_PREFIX + headPath, avatarView);
                    // The avatar now shows the cropped file through the file URI prefix plus
                    // headPath.
                    headChanged = true;
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * A tap on the birthday text opens a date picker, and the chosen date is written back as
     * yyyy-MM-dd, which is the text that checkBaby tests and saving parses.
     */
    public void initDatePickerListener() {
        birthdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(BabyDetailActivity.this, R.style.DatePickDialog);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        birthdayText.setText(dateFormat.format(date)
                                .toString());
                    }

                });
                dialog.show();
            }
        });
    }

    /**
     * Waits the given time on a Handler bound to the calling thread's looper, then closes the
     * progress dialog and the activity; 1400 gives 1.4 seconds.
     */
    public void delayFinish(int millis) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                SweetAlertHelper.dismiss(progressDialog, true);
                finish();
            }

        }, millis);
    }

    /**
     * Acts only when the list holds exactly one baby: it stores that baby's age in months and
     * flags the age refresh, and an empty or longer list changes nothing.
     */
    public void checkIfNeedToRefresh(List<BabyBean> babies) {
        if (babies.size() == 1) {
            refreshBean.refreshBabyAge(true);
            SpUtils.put(this, "age", DateUtils.getMonth(babies
                    .get(0)
                    .getBaby_birthday()));
        }
    }


    /**
     * Callback from the ActionDialog; it shows the message and icon that showDialog stored just
     * before showing the dialog.
     */
    @Override
    public void initDialogView(TextView tv_title, ImageView iv_image) {
        tv_title.setText(dialogMessage);
        iv_image.setBackgroundDrawable(getResources().getDrawable(dialogIconRes));

    }

    /**
     * Confirmation of the delete dialog; baby is set here because the delete button is made
     * visible only when refreshUI has a baby.
     */
    @Override
    public void sure() {
        deleteDialog.dismiss();
        progressDialog.setText("正在删除");
        progressDialog.show();
        // Registered users delete with code 32 and unregistered users with code 58, both by the
        // baby's server id.
        if (userId != 0L) {
            babyActionByNet("delete", 32, baby
                    .getBaby_id());
        } else {
            UserUnRegbabyActionByNet("delete", 58, baby.getBaby_id());
        }

    }

    /**
     * The message and icon must be stored before show, because initDialogView reads them when the
     * dialog lays out its views.
     */
    public void showDialog(String message, int drawRes) {
        dialogMessage = message;
        dialogIconRes = drawRes;
        deleteDialog.show();

    }
}
