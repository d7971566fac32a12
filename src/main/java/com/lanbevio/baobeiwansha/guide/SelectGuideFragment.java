/*
 * Guide page with a start button that decides, through SelectGuideClickListener, whether a guest's
 * locally stored baby data must be posted before the main screen opens. initView takes the app and
 * user id from the application and scales the top image to screen width; uploadBabyByNet sends the
 * stored "babyJson" with request code 59 and SelectGuideHandler stores the server's reply under
 * the same key. onCreateView sets the handler, views and listener in that order, so everything the
 * click path reads exists before the first click.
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

public class SelectGuideFragment extends Fragment {
    /**
     * Package-private so SelectGuideHandler can log with it; also the Umeng page name.
     */
    String pageName = "SelectGuideFragment";
    /**
     * Overwritten from the "isFirstAddBaby" preference by the click listener before use.
     */
    boolean firstAddBaby = false;
    private View rootView;
    private Button startButton;
    private ImageView topImage;  //类型图片
    /**
     * Assigned in initView; the listener and handler read and write preferences through it.
     */
    BaseApplication app;  //全局app
    private UserDetail userDetail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_select, container, false);
        // Must come first because uploadBabyByNet hands this handler to the request.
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
        handler = new SelectGuideHandler(this);
    }

    public void initView() {
        //获取app参数
        app = (BaseApplication) getActivity().getApplicationContext();
        userDetail = app.getUserDetailBean();
        if (userDetail != null) {
            // A missing user detail or id leaves userId at 0, which the listener reads as guest
            // mode.
            userId = userDetail.getUser_id() == null ? 0 : userDetail.getUser_id();
        }
        startButton = (Button) rootView.findViewById(R.id.guide_start);
        topImage = (ImageView) rootView.findViewById(R.id.guide_select_top);
        //按屏幕宽度等比缩放
        int width = ScreenUtils.getScreenWidth(getActivity());
        // Screen width over the image's width; 720 px over 360 px gives 2.0, so a 320 px height
        // becomes 640.
        float rate = (float) width / ScreenUtils.getViewWidth(topImage);
        int high = (int) ((float) ScreenUtils.getViewHigh(topImage) * (rate));
        ScreenUtils.resetLLHighAndWidth(topImage, width, high);
    }

    public void initListener() {
        // Relies on startButton from initView, so this runs after it.
        startButton.setOnClickListener(new SelectGuideClickListener(this));
    }

    //获取当前用户ID
    long userId;


    public void uploadBabyByNet() {
        UrlUtil urlUtil = new UrlUtil(getActivity());
        HashMap<String, String> hashMap = new HashMap<>();
        HashMap<String, String> params = new HashMap<String, String>();
        // "" when nothing was saved; the listener checks the string before calling this method.
        String str = (String) SpUtils.get(app, "babyJson", "");
        BabyBean babyBean = null;
        try {
            // A parse exception is printed and babyBean stays null.
            babyBean = JSON.parseObject(str, BabyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Appending "" converts each value to a String, so null values are sent as "null".
        params.put("idfa", app.getIdfa() + "");
        params.put("action", "add");
        // Every upload uses action "add" with baby id 0.
        params.put("babyid", "0");
        params.put("babyname", babyBean.getBaby_name() + "");
        // The birthday is sent as text in DateUtils.DEFAULT_DATE_FORMAT.
        String birthdayStr = DateUtils.DateToString(babyBean.getBaby_birthday(), DateUtils.DEFAULT_DATE_FORMAT);
        params.put("babybirthday", birthdayStr + "");
        params.put("babygender", babyBean.getBaby_gender() + "");
        params.put("babyiconid", babyBean.getBaby_icon_id() + "");
        params.put("usergender", babyBean.getBaby_gender() + "");
        // 59 is the code SelectGuideHandler switches on to pick out this reply.
        urlUtil.requestByPost(ApiConfig.UNREG_BABY_URL, params, handler, 59);
    }

    public void startMainActivity() {
        // Opens the main screen and finishes the hosting activity so the guide is not returned to.
        MainActivity.start(getActivity());
        getActivity().finish();
    }

}
