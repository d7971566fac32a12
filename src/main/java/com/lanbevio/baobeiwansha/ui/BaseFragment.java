/*
 * Base support Fragment that builds its view by calling the handler, view, listener and data hooks
 * in that order, and reloads the user's id, token, login flag and baby age on every resume before
 * calling refreshUI. Subclasses override initView, requestNet, refreshUI and the other empty
 * hooks, while the base initView sets activity, app, context and the request maps that
 * loadUserInfo and subclasses depend on. It also acts as LoginDialogListener for an ActionDialog
 * offering login, which the package-level click listeners close through the loginDialog field.
 */
package com.lanbevio.baobeiwansha.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.LoginActivity;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.bean.UserDetail;
import com.lanbevio.baobeiwansha.bean.RefreshUIBean;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.ValidationUtils;
import com.lanbevio.baobeiwansha.widget.Loading;
import com.lanbevio.baobeiwansha.widget.ActionDialog;
import com.lanbevio.baobeiwansha.listener.LoginDialogListener;

import java.util.HashMap;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LoginDialogListener {
    /**
     * Log tag for this class's debug lines; being public, subclasses can replace it.
     */
    public String tag = "BaseFragment";
    protected View rootView;
    protected View contentView;
    /*请求地址帮助类*/
    protected UrlUtil requestHelper;
    protected HashMap<String, String> paramsMap;
    protected HashMap<String, String> extraMap;
    protected Handler handler;
    protected BaseActivity activity;
    public Context context;
    protected RefreshUIBean refreshState;
    public Loading loadingView;
    public BaseApplication app;
    public boolean isLogin;

    /**
     * Becomes 0 when there is no user detail or no user id; loadUserInfo uses 0 to mean a guest.
     */
    public long userId = 0;
    /**
     * Ends as -1 when no age is stored and no baby is known, otherwise the stored age.
     */
    protected int age = 0;
    protected String token = "";
    public UserDetail userDetail;

    /**
     * rootView is returned as is and this base never assigns it, so a subclass's initView must set
     * it; initView must also precede initDatas because requestNet uses what initView creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initHandler();
        initView();
        initListener();
        initDatas();
        return rootView;
    }

    public void refreshUI() {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Both listeners keep a reference to this fragment and act on its loginDialog field.
     */
    private void initClickListeners() {
        loginClickListener = new LoginClickListener(this);
        cancelClickListener = new CancelClickListener(this);
    }
    /*登录弹窗对话框*/
    ActionDialog loginDialog;
    private View.OnClickListener loginClickListener;
    private View.OnClickListener cancelClickListener;

    private String dialogText;
    private int dialogIcon;

    @Override
    public void cancle() {
    }

    /**
     * 初始化弹窗的图片和文本
     *
     * @param dialogView
     * @param imageView
     */
    @Override
    public void initDialogView(TextView dialogView, ImageView imageView) {
        // dialogIcon must be a drawable resource id set by showLoginDialog; with the default 0,
        // getDrawable finds no resource and throws.
        dialogView.setText(dialogText);
        imageView.setBackgroundDrawable(getResources().getDrawable(dialogIcon));
    }

    /**
     * 弹窗的确定事件：登录
     */
    @Override
    public void sure() {
        LoginActivity.start(activity);
    }


    /**
     * 显示登录对话框
     *
     * @param text 弹窗内容
     * @param icon 弹窗图标
     */
    public void showLoginDialog(String text, int icon) {
        // A new dialog replaces the one from initView on each call, so the click listeners act on
        // the latest one; text and icon are stored for initDialogView to read.
        loginDialog = new ActionDialog(getActivity(), R.style.SpecialDialog, this);
        this.dialogText = text;
        this.dialogIcon = icon;
        loginDialog.show();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onResume() {
        Log.d(tag, "-------baseFragment---onResume()----------");
        super.onResume();
        // loadUserInfo runs before refreshUI so a subclass's refreshUI sees the current login
        // state, id, token and age.
        loadUserInfo();
        refreshUI();
    }

    public void updateDatas() {
        Log.d(tag, "updateDatas()");
    }

    /**
     * Handler的初始化
     */

    public void initHandler() {
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Needs app and activity from initView; called before initView it would throw a
        // NullPointerException.
        refreshState = app.getRefreshUIBean();
        //从公用配置文件中获取用户登录状态
        isLogin = (Boolean) SpUtils.get(getActivity(), "isLogin", false);
        userDetail = ((BaseApplication) activity.getApplication()).getUserDetailBean();
        if (userDetail != null) {


            if (userDetail.getUser_id() != null) {
                userId = userDetail.getUser_id();
            } else {
                userId = 0;
            }
            if (userDetail.getToken() != null) {
                token = userDetail.getToken();
            } else {
                token = "";
            }
        } else {
            userId = 0;
            age = 0;
            token = "";
        }

        //获取宝宝的年龄信息
        age = (Integer) SpUtils.get(context, "age", 0);
        //没有宝宝信息时将age设置为-1
        if (age == 0) {
            //未登录用户：检查本地保存的宝宝信息
            if (userId == 0) {
                // Guest case: age becomes -1 only when the saved babyJson string fails
                // ValidationUtils.checkString.
                if (!ValidationUtils.checkString((String) SpUtils.get(context, "babyJson", ""))) {
                    age = -1;
                }
            } else {
                // Signed-in case: for example, a user with id 42 and an empty babies list gets age
                // -1; a stored age of 5 skips this whole check.
                if (userDetail.getBabies() == null || userDetail.getBabies().size() == 0) {
                    age = -1;
                }
            }
        }
    }

    /**
     * 初始化视图
     */
    public void initView() {
        isLogin = (Boolean) SpUtils.get(getActivity(), "isLogin", false);
        loginDialog = new ActionDialog(getActivity(), R.style.SpecialDialog, this);
        activity = (BaseActivity) getActivity();
        app = (BaseApplication) activity.getApplication();
        // This value from the application is overwritten by loadUserInfo at the end of this
        // method, which reads age from SpUtils.
        age = app.getAge();
        context = getActivity();
        refreshState = app.getRefreshUIBean();
        //数据
        requestHelper = new UrlUtil(getActivity());
        paramsMap = new HashMap<>();
        extraMap = new HashMap<>();
        loadUserInfo();
    }

    /**
     * 初始化监听器
     */
    public void initListener() {
        initClickListeners();
    }

    /**
     * 数据初始化
     */
    public void initDatas() {
        requestNet();
    }

    /**
     * 从网络提取数据
     */
    public void requestNet() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
