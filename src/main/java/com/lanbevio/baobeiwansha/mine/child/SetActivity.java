/*
 * A settings screen that shows the app version and links to the about and feedback screens. Views
 * are looked up in initView, which then calls refreshUI to fill in the version text. refreshUI
 * reads versionText, so it must not run before initView has set it. initListener wires both rows
 * to this activity's onClick, which opens AboutActivity or FeedBackActivity by view id, and page
 * start and end events go to MobclickAgent on resume and pause.
 */
package com.lanbevio.baobeiwansha.mine.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.util.CommonUtils;
import com.lanbevio.baobeiwansha.widget.Title;

/**
 * 我的设置页面
 */
public class SetActivity extends BaseActivity{

    private String logTag = "SetActivity";
    private TextView versionText;
    private View aboutLayout;
    private View feedbackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set);
        super.onCreate(savedInstanceState);
    }

    /**
     * A static launcher that adds no extras to the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
        MobclickAgent.onPause(this);
    }

    @Override
    public void initIntent() {
        super.initIntent();
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        // The text is "版本号：" followed by whatever CommonUtils.getVersionDatas returns.
        final String version = CommonUtils.getVersionDatas(this);
        versionText.setText("版本号：" + version);
    }

    @Override
    public void initHandler() {
        super.initHandler();
    }

    @Override
    public void initView() {
        super.initView();
        // The title view is looked up here and assigned to the inherited title field before its
        // center text is set.
        title =(Title) findViewById(R.id.title);
        title.setCenterText("我的设置");
        versionText = (TextView) findViewById(R.id.set_tv_version);
        // aboutLayout is declared as a View, so the RelativeLayout cast only checks that the
        // layout element has that type.
        aboutLayout = (RelativeLayout) findViewById(R.id.set_rl_about);
        feedbackView = findViewById(R.id.set_feedback);
        refreshUI();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both rows use this activity as listener, and onClick tells them apart by view id.
        aboutLayout.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.set_rl_about:
                AboutActivity.start(SetActivity.this);
                break;
            case R.id.set_feedback:
                FeedBackActivity.start(SetActivity.this);
                break;
            default:
                break;
        }
    }
}
