/*
 * Wraps a loading panel inflated from widget_load into this RelativeLayout and switches it between
 * three states: a progress wheel, an error view with a retry button, and a no-data view with a
 * message. Callers call show() before a request. When it finishes they call dimiss, netWorkError
 * or noDatasView. Each of these three changes some views at once and posts a runnable that takes
 * this widget on a new Handler, to run 500 ms later (or after the given time). Pressing retry goes
 * through checkUserDetail. When the stored login flag is true and userInfo has no user id, it
 * first requests the user summary, and the result goes to resultHandler. Otherwise it calls
 * refreshAction.refresh() and shows the wheel again.
 */
package com.lanbevio.baobeiwansha.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.MainActivity;
import com.lanbevio.baobeiwansha.bean.UserDetail;
import com.lanbevio.baobeiwansha.listener.ActivityCallbacks;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.UrlUtil;

import java.util.HashMap;

/**
 * Description   :加载Widget，会有进度条
 * Project Name  :baobeiwansha
 * Package Name  :com.lanbevio.baobeiwansha.widget
 */
public class Loading extends RelativeLayout implements View.OnClickListener {

    String tag = "Loading";
    Context context;
    private ProgressWheel progressWheel;
    View errorView;
    View noDataView;
    /**
     * Created by initHandler from the two-argument constructor and passed to the user summary
     * request, so that request's result is delivered here.
     */
    private Handler resultHandler;
    View rootView;
    protected UrlUtil request;
    private Button tryAgainBtn;
    private TextView noDataTv;
    private Animation loadingAnim;
    private LinearInterpolator interpolator;
    /**
     * Must be set through setRefreshAction before a retry reaches a branch of checkUserDetail that
     * calls refresh().
     */
    ActivityCallbacks refreshAction;
    /**
     * Stays null unless the widget was inflated with a MainActivity as its context.
     */
    MainActivity activity;
    UserDetail userInfo;
    BaseApplication app;

    /**
     * Only this constructor inflates the layout and creates request and resultHandler. The context
     * field is assigned last, but nothing inside the constructor reads it.
     */
    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.request = new UrlUtil(context);
        if (context instanceof MainActivity) {
            this.activity = (MainActivity) context;
        }
        initHandler();
        this.app = (BaseApplication) context.getApplicationContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to this widget and returns the root,
        // so rootView is this Loading itself and hiding it hides the whole panel.
        this.rootView = inflater.inflate(R.layout.widget_load, this);
        this.progressWheel = (ProgressWheel) this.findViewById(R.id.loading_progress);
        this.errorView = this.findViewById(R.id.load_rl_error);
        this.noDataView = this.findViewById(R.id.load_rl_nodate);
        this.tryAgainBtn = (Button) this.findViewById(R.id.load_try_again);
        this.noDataTv = (TextView) this.findViewById(R.id.load_tv_nodate);
        // The retry button reports to onClick below, which is the only route into checkUserDetail
        // inside this widget.
        this.tryAgainBtn.setOnClickListener(this);
        this.context = context;
    }

    public ActivityCallbacks getRefreshAction() {
        return refreshAction;
    }

    public void setRefreshAction(ActivityCallbacks refreshAction) {
        this.refreshAction = refreshAction;
    }

    /**
     * Builds none of the child views, request or handler, so every method that touches them needs
     * the attrs constructor.
     */
    public Loading(Context context) {
        super(context);
    }

    public void initHandler() {
        // Replaces any earlier handler; the LoadingHandler gets a reference to this widget.
        resultHandler = new LoadingHandler(this);
    }


    public void setNodateTvDetail(String detail) {
        this.noDataTv.setText(detail);
    }

    /**
     * Description     :关闭加载条
     * Project Name    :baobeiwansha
     */

    public void dimiss() {
        // The error view is hidden right away. new Handler() binds to the calling thread's Looper,
        // so this must be called from a thread that has one, such as the main thread.
        this.errorView.setVisibility(GONE);
        new Handler().postDelayed(new HideLoadingRunnable(this), 500l);

    }

    public void dimiss(int time) {
        // Unlike dimiss(), this clears both message views at once and uses a different runnable,
        // delayed by the caller's time in milliseconds.
        this.errorView.setVisibility(GONE);
        this.noDataView.setVisibility(GONE);
        new Handler().postDelayed(new HideLoadingIndicatorRunnable(this), time);

    }

    public void show() {
        // Resets to the loading state from any earlier error or no-data state: both message views
        // are gone, and the wheel and the whole panel are visible.
        this.noDataView.setVisibility(GONE);
        this.errorView.setVisibility(GONE);
        this.progressWheel.setVisibility(VISIBLE);
        this.rootView.setVisibility(VISIBLE);
    }

    public void netWorkError() {
        // The panel is shown and the wheel and no-data view are hidden now; the error view is not
        // touched here but left to the runnable posted 500 ms later.
        this.rootView.setVisibility(VISIBLE);
        this.progressWheel.setVisibility(GONE);
        this.noDataView.setVisibility(GONE);
        new Handler().postDelayed(new ShowRetryRunnable(this), 500l);


    }

    // 成功请求却无数据
    public void noDatasView(String response) {
        this.rootView.setVisibility(VISIBLE);
        this.errorView.setVisibility(GONE);
        this.progressWheel.setVisibility(GONE);
        new Handler().postDelayed(new ShowFailRunnable(this), 500l);

        // The message text is set immediately, before the delayed runnable runs.
        this.noDataTv.setText(response);
    }

    /**
     * Description     :此方法用在重新请求，如果isLogin是true且用户信息为空或id为0，则重新请求用户信息
     *                  如果是false说明未登陆,直接刷新
     * Project Name    :baobeiwansha
     */

    public void checkUserDetail() {
        String accessToken = (String) SpUtils.get(context, "accessToken",
                "");
        // isLogin defaults to false when it was never stored, so a user who never logged in goes
        // straight to refresh. If isLogin is true and userInfo is null, only the network request
        // is made: no refresh and no show() happen here.
        boolean login = (boolean) SpUtils.get(context, "isLogin", false);
        if (login) {
            // A user_id of 0 counts as missing user info, the same as a null userInfo.
            if (userInfo == null || userInfo.getUser_id() == 0) {
                getUserSummaryByNet();
            } else {
                refreshAction.refresh();
                show();
            }
        } else {
            refreshAction.refresh();
            show();
        }
    }

    public void getUserSummaryByNet() {
        HashMap<String, String> params = new HashMap<>();
        String accessToken = (String) SpUtils.get(context, "accessToken",
                "");
        // The stored userId must be a Long for this cast; + "" turns it into its decimal string,
        // so 1024L becomes "1024", and a missing value becomes "0".
        params.put("userid", (long) SpUtils.get(context, "userId",
                0l) + "");
        params.put("accesstoken", accessToken);
        // The access token defaults to an empty string when none is stored.
        String url = UrlUtil.getUrl(ApiConfig.USER_SUMMARY_URL, params);
        // The response is delivered to resultHandler together with 41. This path does not call
        // show(), so the panel keeps its current state until the handler acts.
        request.requestByGet(url, resultHandler, 41);
    }

    @Override
    public void onClick(View v) {
        // Only the retry button is registered with this listener, so other ids never arrive here.
        switch (v.getId()) {
            case R.id.load_try_again:
                checkUserDetail();
                break;
        }
    }
}
