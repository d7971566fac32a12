/*
 * Guide page that, besides scaling its images from a 640-wide design, handles the start flow: it
 * reads the current user and app from the application, hands clicks to LearnFunClickListener and
 * network replies to LearnFunHandler. For a guest, uploadBabyByNet posts the locally stored baby
 * JSON with request code 59, and the handler writes the server's copy back to the same preference.
 * Fields the listener and handler use are package-private, and onCreateView must run initHandler,
 * initView and initListener first so they are set before any click.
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

public class LearnFunFragment extends Fragment {
    /**
     * Package-private so LearnFunHandler can use it as its log tag; also the Umeng page name.
     */
    String pageName = "LearnFunFragment";
    /**
     * The click listener overwrites this from the "isFirstAddBaby" preference before reading it.
     */
    boolean firstAddBaby = false;
    private View rootView;
    private Button startButton;
    private ImageView topImage;  //类型图片
    private ImageView bottomImage;
    /**
     * Set in initView and read by the listener and handler for preference access, so a click
     * before initView would find it null.
     */
    BaseApplication app;  //全局app
    private UserDetail userDetail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide_select, container, false);
        // Created first so the handler exists before any click can trigger uploadBabyByNet, which
        // passes it to the request.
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
        handler = new LearnFunHandler(this);
    }

    public void initView() {
        //获取app参数
        app = (BaseApplication) getActivity().getApplicationContext();
        userDetail = app.getUserDetailBean();
        if (userDetail != null) {
            // A null user detail leaves userId at its default 0, and a null id also maps to 0; the
            // listener treats 0 as guest mode.
            userId = userDetail.getUser_id() == null ? 0 : userDetail.getUser_id();
        }
        startButton = (Button) rootView.findViewById(R.id.guide_start);
        topImage = (ImageView) rootView.findViewById(R.id.guide_select_top);
        bottomImage = (ImageView) rootView.findViewById(R.id.guide_select_bottom);
        //按640宽的设计图缩放高度
        int width = ScreenUtils.getScreenWidth(getActivity());
        ScreenUtils.resetLLHighAndWidth(topImage, 0, (int) (width / 640f * 450));
        // The bottom image uses the RL variant of the resize helper; its height at 720 px is 1.125
        // × 416 = 468.
        ScreenUtils.resetRLHighAndWidth(bottomImage, 0, (int) (width / 640f * 416));
    }

    public void initListener() {
        // Needs startButton from initView, so initListener must follow initView.
        startButton.setOnClickListener(new LearnFunClickListener(this));
    }

    //获取当前用户ID
    long userId;


    public void uploadBabyByNet() {
        UrlUtil urlUtil = new UrlUtil(getActivity());
        HashMap<String, String> hashMap = new HashMap<>();
        HashMap<String, String> params = new HashMap<String, String>();
        // Returns "" when no baby JSON has been saved; the listener only calls this method after
        // checking the stored string.
        String str = (String) SpUtils.get(app, "babyJson", "");
        BabyBean babyBean = null;
        try {
            // Any parse exception is printed and leaves babyBean null.
            babyBean = JSON.parseObject(str, BabyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Appending "" turns each value into a String, so a null value is sent as the text "null".
        params.put("idfa", app.getIdfa() + "");
        params.put("action", "add");
        // Request fields are fixed to an add action with baby id 0.
        params.put("babyid", "0");
        params.put("babyname", babyBean.getBaby_name() + "");
        // The birthday is formatted with DateUtils.DEFAULT_DATE_FORMAT before being sent as text.
        String birthdayStr = DateUtils.DateToString(babyBean.getBaby_birthday(), DateUtils.DEFAULT_DATE_FORMAT);
        params.put("babybirthday", birthdayStr + "");
        params.put("babygender", babyBean.getBaby_gender() + "");
        params.put("babyiconid", babyBean.getBaby_icon_id() + "");
        params.put("usergender", babyBean.getBaby_gender() + "");
        // Code 59 is the value LearnFunHandler switches on to recognise this reply.
        urlUtil.requestByPost(ApiConfig.UNREG_BABY_URL, params, handler, 59);
    }

    public void startMainActivity() {
        // Starts the main screen and finishes the hosting activity so the guide is left behind.
        MainActivity.start(getActivity());
        getActivity().finish();
    }

}
