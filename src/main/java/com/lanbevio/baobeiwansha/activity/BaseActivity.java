/*
 * Common base for the app's screens. onCreate runs a fixed chain of hooks that subclasses
 * override: preOnCreate before the superclass call, then initWindow, initTheme, initHandler,
 * initView, initIntent, initListener and initDatas. It then restores a saved UserDetail. initView
 * builds the shared state (application, dialogs, loading and title views, URL helper, parameter
 * maps). loadUserInfo copies the user's id, token, gender and icon from the application and
 * preferences, once in initView and again on every resume. The class also acts as refresh,
 * load-more, click and login-dialog listener, with empty defaults.
 */
package com.lanbevio.baobeiwansha.activity;

import android.app.ActivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.UserDetail;
import com.lanbevio.baobeiwansha.listener.LoginDialogListener;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.widget.ActionDialog;
import com.lanbevio.baobeiwansha.widget.Loading;
import com.lanbevio.baobeiwansha.widget.SweetAlert.ProgressAlertDialog;
import com.lanbevio.baobeiwansha.widget.Title;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BaseActivity extends FragmentActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        UltimateRecyclerView.OnLoadMoreListener, LoginDialogListener
{

    /**
     * Refreshed from the application by loadUserInfo and saved into the instance-state bundle
     * under "userDetailBean".
     */
    public UserDetail userDetail;
    public ProgressAlertDialog progressDialog;
    public Title title;
    public UserDetail userBean;
    public Loading loading;
    public boolean isLogin;
    public BaseApplication  app;
    public Handler handler;
    /**
     * Starts at 1 and is replaced by userDetail's gender whenever loadUserInfo finds a user.
     */
    public int         userGender;
    protected String tag = "BaseActivity";
    protected long                   userId;
    protected int                    age;
    protected View                   contentView;
    protected UrlUtil                urlUtil;
    protected HashMap<String, String> stringParams;
    protected HashMap<String, String> otherStringParams;
    protected HashMap<String, String> params, postParams, urlParams, paramsMap, bodyParams;
    protected ActionDialog           loginDialog;
    protected String                 dialogTitle;
    protected int dialogIcon;
    public long   userIconId;
    protected String token;
    protected String registerId;
    /**
     * Set to this in initView so that sure() can start LoginActivity from the dialog callback.
     */
    private   BaseActivity           activity;
    private   View.OnClickListener   leftClickListener;
    private   View.OnClickListener   rightClickListener;

    /**
     * These defaults hold until loadUserInfo finds a user: empty token, id 0, icon 0, age 0,
     * gender 1.
     */
    public BaseActivity() {
        token = "";
        userId = 0L;
        userIconId = 0L;
        age = 0;
        userGender = 1;
        registerId = "";
    }

    public ProgressAlertDialog getLt()
    {
        return progressDialog;
    }

    /**
     * The order matters: initView creates app and loginDialog, which initListener and the bundle
     * restore below rely on.
     */
    protected void onCreate(Bundle bundle) {
        preOnCreate();
        super.onCreate(bundle);
        initWindow();
        initTheme();
        initHandler();
        initView();
        initIntent();
        initListener();
        initDatas();
        if (bundle != null) {
            // A recreated activity takes the saved user back and writes it into the application as
            // well.
            userDetail = (UserDetail) bundle.getSerializable("userDetailBean");
            app.setUserDetailBean(userDetail);
            LogUtils.d(tag, (new StringBuilder("----------BaseActivity------------")).append(userDetail).toString());
        }
    }

    protected void preOnCreate() { }

    protected void initWindow() { }

    protected void initTheme() { }

    private void initProgressDialog()
    {
        progressDialog = new ProgressAlertDialog(this, 5);
        progressDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.white));
        progressDialog.setTitleText("\u6b63\u5728\u5904\u7406...");
        progressDialog.setCancelable(true);
    }

    protected void onStart()
    {
        super.onStart();
    }

    /**
     * Each resume reloads user fields from the application and preferences before refreshUI, so a
     * subclass's refreshUI sees current values.
     */
    protected void onResume()
    {
        super.onResume();
        loadUserInfo();
        refreshUI();
    }

    protected void onPause()
    {
        super.onPause();
    }

    /**
     * If no process of this package is in the foreground after this stop, the application is
     * marked as not visible.
     */
    protected void onStop()
    {
        super.onStop();
        if (!isAppOnForeground()) {
            app.setActivityVisible(false);
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

    public void initIntent() { }

    public void refreshUI() { }

    public void initHandler() { }

    /**
     * app must be assigned before loadUserInfo at the end, because loadUserInfo reads from it;
     * findViewById gives null for loading or title when the layout lacks those ids.
     */
    public void initView() {
        initProgressDialog();
        activity = this;
        loginDialog = new ActionDialog(this, R.style.SpecialDialog, this);
        isLogin = ((Boolean) SpUtils.get(this, "isLogin",  false)).booleanValue();
        loading = (Loading)findViewById(R.id.loading);
        app = (BaseApplication)getApplicationContext();
        age = ((Integer) SpUtils.get(this, "age",  0)).intValue();
        title = (Title)findViewById(R.id.title);
        urlUtil = new UrlUtil(this);
        stringParams = new HashMap();
        otherStringParams = new HashMap();
        params = new HashMap(); postParams = new HashMap(); urlParams = new HashMap(); paramsMap = new HashMap(); bodyParams = new HashMap();
        loadUserInfo();
    }

    public void initListener() {
        loginDialog.setDialogAction(this);
    }

    public void initDatas() { }

    public void requestNet() { }

    public void onRefresh() { }

    public void loadMore(int i, int j) { }

    public void onClick(View view) { }

    public void cancle() { }

    /**
     * LoginDialogListener callback that fills the dialog's text and image with the dialogTitle and
     * dialogIcon values that showLoginDialog stores before showing it.
     */
    public void initDialogView(TextView textview, ImageView imageview) {
        textview.setText(dialogTitle);
        imageview.setBackgroundDrawable(getResources().getDrawable(dialogIcon));
    }

    public void sure() {
        LoginActivity.start(activity);
    }

    public void showLoginDialog(String s, int i)
    {
        // Each call builds a new dialog, which replaces the one created in initView.
        loginDialog = new ActionDialog(this, R.style.SpecialDialog, this);
        dialogTitle = s;
        dialogIcon = i;
        loginDialog.show();
    }

    /**
     * The id and token are copied only when present, so a user without them keeps the earlier
     * values (0 and an empty string by default).
     */
    private void loadUserInfo() {
        userDetail = app.getUserDetailBean();
        isLogin = ((Boolean) SpUtils.get(this, "isLogin", Boolean.valueOf(false))).booleanValue();
        registerId = app.getRegisterId();
        if (userDetail != null) {
            if (userDetail.getUser_id() != null)
                userId = userDetail.getUser_id();
            if (userDetail.getToken() != null)
                token = userDetail.getToken();
            userGender = userDetail.getUser_gender();
            userIconId = userDetail.getUser_icon_id();
        }
        age = ((Integer) SpUtils.get(this, "age", Integer.valueOf(0))).intValue();
    }

    public UserDetail getUserBean() {
        return userBean;
    }

    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        LogUtils.d(tag, "-------------onSaveInstanceState-------------");
        bundle.putSerializable("userDetailBean", userDetail);
        bundle.putInt("age", age);
    }

    protected void onRestoreInstanceState(Bundle bundle)
    {
        super.onRestoreInstanceState(bundle);
        LogUtils.d(tag, "-------------onRestoreInstanceState-------------");
    }

    private void checkSenseUpload() {
        if (!app.isActivityVisible())
            app.uploadSenseDate();
    }

    /**
     * Returns true only when a running process carries this package's name at foreground
     * importance; a null process list or no such entry gives false.
     */
    public boolean isAppOnForeground()
    {
        ActivityManager activitymanager = (ActivityManager)getApplicationContext().getSystemService("activity");
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runnningapplist = activitymanager.getRunningAppProcesses();
        if (runnningapplist != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> appInfoIterator = runnningapplist.iterator();
            ActivityManager.RunningAppProcessInfo runningappprocessinfo;
            // importance 100 表示前台进程
            do {
                if (!appInfoIterator.hasNext())
                    return false;
                runningappprocessinfo = appInfoIterator.next();
            }
            while (!runningappprocessinfo.processName.equals(packageName) || runningappprocessinfo.importance != 100);
            return true;
        }
        return false;
    }

}
