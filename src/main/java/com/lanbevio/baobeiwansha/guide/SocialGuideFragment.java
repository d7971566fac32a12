/*
 * Guide page that scales its game background to screen width and, on a click handled by
 * StartClickListener, can post a guest's stored baby data before opening the main screen. initView
 * reads the app and user id from the application; uploadBabyByNet sends the "babyJson" preference
 * with request code 59, and SocialGuideHandler writes the server's reply back to that key.
 * onCreateView sets the handler, views and listener in that order, so the click path finds them
 * set.
 */
package com.lanbevio.baobeiwansha.guide;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.MainActivity;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.bean.UserDetail;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.DateUtils;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.UrlUtil;

import java.util.HashMap;

public class SocialGuideFragment extends Fragment {
    /**
     * Package-private so SocialGuideHandler can use it as the log tag; also the Umeng page name.
     */
    String pageName = "SocialGuideFragment";
    /**
     * Starts false and is meant to be replaced from preferences by the click handling.
     */
    boolean firstAddBaby = false;
    private View rootView;
    private Button topButton;
    private ImageView gameBgImage;
    /**
     * Set in initView and read by the handler when it writes preferences.
     */
    BaseApplication app;  //全局app
    private UserDetail userDetail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_select, container, false);
        // The handler must exist before uploadBabyByNet passes it to the request.
        initHandler();
        initView();
        initListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    private Handler handler;

    public void initHandler() {
        handler = new SocialGuideHandler(this);
    }

    public void initView() {
        //获取app参数
        app = (BaseApplication) getActivity().getApplicationContext();
        userDetail = app.getUserDetailBean();
        if (userDetail != null) {
            // With no user detail or id, userId keeps its default of 0.
            userId = userDetail.getUser_id() == null ? 0 : userDetail.getUser_id();
        }
        // The view with this id in the inflated layout must be a Button for this cast to succeed.
        topButton = (Button) rootView.findViewById(R.id.guide_category_top);
        gameBgImage = (ImageView) rootView.findViewById(R.id.game_riv_bg);
        //按屏幕宽度等比缩放
        int width = ScreenUtils.getScreenWidth(getActivity());
        // Screen width over the background's width; 1080 px over 540 px gives 2.0, so a 400 px
        // height becomes 800.
        float rate = (float) width / ScreenUtils.getViewWidth(gameBgImage);
        int high = (int) ((float) ScreenUtils.getViewHigh(gameBgImage) * (rate));
        ScreenUtils.resetLLHighAndWidth(gameBgImage, width, high);
    }

    public void initListener() {
        // topButton comes from initView, so this must run after it.
        topButton.setOnClickListener(new StartClickListener(this));
    }

    //获取当前用户ID
    long userId;


    public void uploadBabyByNet() {
        UrlUtil urlUtil = new UrlUtil(getActivity());
        HashMap<String, String> hashMap = new HashMap<>();
        HashMap<String, String> params = new HashMap<String, String>();
        // Returns "" when no baby JSON has been saved.
        String str = (String) SpUtils.get(this.app, "babyJson", "");
        BabyBean babyBean = null;
        try {
            // A parse exception is printed and leaves babyBean null.
            babyBean = JSON.parseObject(str, BabyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Appending "" makes every value a String, sending null values as "null".
        params.put("idfa", app.getIdfa() + "");
        params.put("action", "add");
        // Uploads always use action "add" with baby id 0.
        params.put("babyid", "0");
        params.put("babyname", babyBean.getBaby_name() + "");
        // The birthday is formatted with DateUtils.DEFAULT_DATE_FORMAT before being sent.
        String birthdayStr = DateUtils.DateToString(babyBean.getBaby_birthday(), DateUtils.DEFAULT_DATE_FORMAT);
        params.put("babybirthday", birthdayStr + "");
        params.put("babygender", babyBean.getBaby_gender() + "");
        params.put("babyiconid", babyBean.getBaby_icon_id() + "");
        params.put("usergender", babyBean.getBaby_gender() + "");
        // SocialGuideHandler recognises this reply by what 59.
        urlUtil.requestByPost(ApiConfig.UNREG_BABY_URL, params, handler, 59);
    }

    public void startMainActivity() {
        // Starts the main screen and finishes the hosting activity.
        MainActivity.start(getActivity());
        getActivity().finish();
    }

}
