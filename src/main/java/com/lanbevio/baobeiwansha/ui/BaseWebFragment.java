/*
 * Same setup as BaseFragment, but built on the platform WebViewFragment rather than the support
 * Fragment: onCreateView runs the init hooks in order, onResume reloads login state, user id,
 * token and baby age before refreshUI, and the class acts as LoginDialogListener for the login
 * ActionDialog. Its fields are protected, so only subclasses and classes in this package see them.
 * The web listener classes reach loginDialog through package access.
 */
package com.lanbevio.baobeiwansha.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewFragment;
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
 * 带WebView的Fragment基类
 */
public class BaseWebFragment extends WebViewFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LoginDialogListener {
    /**
     * Default log tag; it reads BaseFragment, so log lines from both base classes share one tag
     * unless a subclass changes it.
     */
    protected String tag = "BaseFragment";
    protected View rootView;
    protected View contentView;
    /*请求地址帮助类*/
    protected UrlUtil requestHelper;
    protected HashMap<String, String> paramsMap;
    protected HashMap<String, String> extraMap;
    protected Handler handler;
    protected BaseActivity activity;
    protected Context context;
    protected RefreshUIBean refreshState;

    protected Loading loadingView;
    protected BaseApplication app;
    protected boolean isLogin;

    /**
     * 0 stands for no signed-in user, set when the user detail or its id is missing.
     */
    protected long userId = 0;
    /**
     * -1 after loadUserInfo when no age is stored and no baby is known.
     */
    protected int age = 0;
    protected String token = "";
    protected UserDetail userDetail;

    /**
     * The view from super.onCreateView is not returned, so the returned view is only what initView put in
     * rootView. If rootView was never assigned, it is null. initView must run before initDatas
     * because requestNet uses what initView creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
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
     * These listeners hold this fragment and dismiss its loginDialog; the Web variants exist
     * because they take a BaseWebFragment.
     */
    private void initClickListeners() {
        loginClickListener = new WebLoginClickListener(this);
        cancelClickListener = new WebCancelClickListener(this);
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
        dialogView.setText(dialogText);
        // dialogIcon must name a drawable resource; until showLoginDialog sets it, it is 0 and
        // getDrawable throws.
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
        // Each call replaces the dialog built in initView, and the stored text and icon are what
        // initDialogView shows.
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
        // Reloading first lets refreshUI work from the current login state, id, token and age.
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
        // Depends on app and activity being set by initView, which onCreateView runs before the
        // fragment can resume.
        refreshState = app.getRefreshUIBean();
        //从公用配置文件中获取用户登录状态
        isLogin = (Boolean) SpUtils.get(getActivity(), "isLogin", false);
        // Reads the user detail fresh from the application on every call, so changes made there
        // since the last call are picked up.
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
                // No user id: age is -1 unless the babyJson string saved through SpUtils passes
                // ValidationUtils.checkString.
                if (!ValidationUtils.checkString((String) SpUtils.get(context, "babyJson", ""))) {
                    age = -1;
                }
            } else {
                // With a user id: for example, id 7 with a null or empty babies list gives -1; any
                // stored nonzero age skips this.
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
        // Overwritten by the call to loadUserInfo at the end of this method, which takes age from
        // SpUtils instead.
        age = app.getAge();
        context = getActivity();
        refreshState = app.getRefreshUIBean();
        //数据
        requestHelper = new UrlUtil(getActivity());
        paramsMap = new HashMap<>();
        extraMap = new HashMap<>();
        // Runs last, once activity, app and context are set, since it reads all three.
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
        // requestNet is an empty hook here; subclasses put their network calls in it.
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
