/*
 * Shows a web page in a WebView, either with the user's id and access token added to its URL or
 * exactly as given, and turns the page's confirm requests into dialogs. Callers open it through
 * start, which puts url, title and type into the intent. initIntent then reads them and loads the
 * page, so initView must already have assigned webView. comfirm picks a pair of click listeners by
 * type and shows them in alertDialog. Type 1 also sets reloadOnResume, so onResume reloads the
 * page with credentials once a user is logged in. Back presses step through the WebView history
 * before leaving the screen.
 */
package com.lanbevio.baobeiwansha.fun.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rey.material.app.Dialog;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.web.AlertWebChromeClient;
import com.lanbevio.baobeiwansha.listener.ConfirmDismissCallback;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.widget.DialogHelper;
import com.lanbevio.baobeiwansha.widget.WebViewCantTouch;

/**
 * h5页面
 */
public class Html5Activity extends BaseActivity implements ConfirmDismissCallback {
    private WebView webView;

    private String url;
    private AlertWebChromeClient alertHelper;
    private View.OnClickListener positiveListener, negativeListener;
    /**
     * Package-private so the click listener classes in this package can dismiss the dialog they
     * were shown in.
     */
    Dialog alertDialog;
    /**
     * The five confirm types map one-to-one to the cases in comfirm; any other type value shows no
     * dialog.
     */
    private final int confirmTypeOne = 1;
    private final int confirmTypeTwo = 2;
    private final int confirmTypeThree = 3;
    private final int confirmTypeFour = 4;
    private final int confirmTypeFive = 5;
    /**
     * Page name passed to MobclickAgent in onResume and onPause.
     */
    private String tag = "Html5Activity";
    private int type = 0; // 0:带token，userid  1:不带
    private boolean reloadOnResume = false;//是否需要更新界面

    public static void start(Context context, String url, String title, int type) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.setClass(context, Html5Activity.class);
        context.startActivity(intent);
    }

    /**
     * Works like the other start, but the extras go onto an intent the caller supplies, so any
     * extras or flags already on it are sent too.
     */
    public static void start(Intent intent, Context context, String url, String title, int type) {
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.setClass(context, Html5Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when a user is logged in (userId nonzero), a type 1 confirm has set the
        // flag and a URL was given. The flag is never cleared here, so every later resume that
        // meets the other two conditions reloads again.
        if (userId != 0 && reloadOnResume && url != null) {
            paramsMap.put("userid", "" + userId);
            paramsMap.put("accesstoken", token);
            String urlByCheck = UrlUtil.getUrlByCheck(url, paramsMap);
            webView.loadUrl(urlByCheck);
        }
        MobclickAgent.onPageStart(tag); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // With no type extra the type is 0, which adds credentials to the URL. Type 1 loads the
        // URL as given, and any other value loads nothing.
        type = intent.getIntExtra("type", 0);
        if (type == 0) { // 要带参数的
            // With a null URL nothing is loaded and the WebView stays blank.
            if (url != null) {
                paramsMap.put("userid", "" + userId);
                paramsMap.put("accesstoken", token);
                paramsMap.put("android", "android");
                String urlByCheck = UrlUtil.getUrlByCheck(url, paramsMap);
                webView.loadUrl(urlByCheck);
            }
        } else if (type == 1) {
            webView.loadUrl(url);
        }
        String stringExtra = intent.getStringExtra("title");
        if (stringExtra != null) {
            title.setCenterText(stringExtra);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViewById in initView finds nothing unless this layout has already been set, so
        // setContentView stays ahead of every init step.
        this.setContentView(R.layout.activity_h5);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();

        alertHelper = new AlertWebChromeClient();
        alertHelper.setAlertAction(this);
        alertDialog = new Dialog(this, R.style.AlertTheme);

        // The cast needs the webview element in activity_h5 to be a WebViewCantTouch.
        webView = (WebViewCantTouch) findViewById(R.id.webview);

        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebChromeClient(alertHelper);
    }

    @Override
    public void initHandler() {
        super.initHandler();
    }

    @Override
    public void initListener() {
        super.initListener();
        webView.setWebViewClient(new Html5WebViewClient(this));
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history, and the activity handles it normally only
        // when no earlier page is left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void comfirm(int type, String message) {
        // Each case stores its listener pair before calling showDialog, because showDialog reads
        // the positiveListener and negativeListener fields instead of taking them as arguments.
        switch (type) {
            case confirmTypeOne:
                // Sets up a reload: after the user logs in through LoginClickListener and returns,
                // onResume reloads the page with userid and accesstoken.
                reloadOnResume = true;
                positiveListener = new LoginClickListener(this);
                negativeListener = new DismissDialogListener(this);
                showDialog(message);
                break;
            case confirmTypeTwo:
                positiveListener = new DismissDialogListener2(this);
                negativeListener = new DismissDialogListener3(this);
                showDialog(message);
                break;
            case confirmTypeThree:
                positiveListener = new DismissDialogListener4(this);
                negativeListener = new DismissDialogListener5(this);
                showDialog(message);
                break;
            case confirmTypeFour:
                positiveListener = new DismissDialogListener6(this);
                negativeListener = new DismissDialogListener7(this);
                showDialog(message);
                break;
            case confirmTypeFive:
                positiveListener = new CancelClickListener(this);
                negativeListener = new DismissClickListener(this);
                showDialog(message);
                break;
        }
    }

    @Override
    public void dismiss(int type) {
        switch (type) {
            default:
        }
    }

    /**
     * 显示confirm对话框
     *
     * @param message 提示信息
     */
    public void showDialog(String message) {
        // Uses whichever listeners comfirm stored last; before the first comfirm both fields are
        // still null.
        DialogHelper.showConfirmDialog(alertDialog, message, positiveListener, negativeListener);
    }

}
