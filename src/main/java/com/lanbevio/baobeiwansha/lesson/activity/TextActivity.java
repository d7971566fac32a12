/*
 * Shows one lesson item as a web page, with its title and its duration in minutes. The item is the
 * position-th entry of a serialized LessonItem list passed by start(). When position is -1, the
 * title, link and time come from the titleStr, linkStr and timeStr extras instead. The page loads
 * into a WebView that uses TextWebViewClient. The next, close and scroll-border events go to
 * listener classes that receive this activity. The entry animation depends on isOffClassType,
 * while finish applies the same exit animation either way.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.bean.LessonItem;
import com.lanbevio.baobeiwansha.util.DateUtils;
import com.lanbevio.baobeiwansha.widget.TopOrBottomScroll;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 加载网页页面
 */
public class TextActivity extends BaseActivity {

    private String logTag = TextActivity.class.getSimpleName();
    private String title;
    private String url;
    private String timeText;
    private TextView titleView;
    private TextView timeView;
    TextView nextView;
    private TopOrBottomScroll scrollView;
    private WebView webView;
    private ImageView closeView;
    /**
     * Full item list from the launching screen, read by position and used to detect the last item.
     */
    List<LessonItem> lessonList;
    /**
     * -1 means no list entry was chosen, and the page details come from separate extras.
     */
    int position = -1;
    boolean isOffClassType;

    /**
     * 启动网页浏览(如果有多节课程，需要传递集合)
     *
     * @param context  上下文
     * @param position 浏览的位置
     */
    public static void start(Context context, int position, List<LessonItem> lessonList, boolean isOffClassType) {
        Intent intent = new Intent();
        intent.setClass(context, TextActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("isOffClassType", isOffClassType);
        Bundle bundle = new Bundle();
        // putSerializable needs a Serializable, so the list is cast to ArrayList; a list of any
        // other type makes this cast throw ClassCastException.
        bundle.putSerializable("lessonDetailBeanList", (ArrayList) lessonList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups made during that call find
        // the views of activity_text.
        setContentView(R.layout.activity_text);
        isOffClassType = getIntent().getBooleanExtra("isOffClassType", false);
        if (isOffClassType) {//如果是下架课程，直接弹出，无动画
            overridePendingTransition(R.anim.animation_static_in, R.anim.animation_static_in);
        } else {
            overridePendingTransition(R.anim.animation_in, R.anim.animation_static_in);
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.logTag); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.logTag); //统计页面
        MobclickAgent.onPause(this);          //统计时长
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        isOffClassType = intent.getBooleanExtra("isOffClassType", false);
        // The list must be present even when position is -1, because its size is read further
        // down.
        lessonList = (List<LessonItem>) bundle.getSerializable("lessonDetailBeanList");
        position = getIntent().getIntExtra("position", -1);
        if (position != -1) {
            title = lessonList.get(position).getItem_name();
            url = lessonList.get(position).getItem_link();
            // Item length is converted to minutes by DateUtils and given the suffix 分钟 (minutes).
            timeText = DateUtils.getMinuteByLength(lessonList.get(position).getItem_length()) + "分钟";
        } else {
            title = intent.getStringExtra("titleStr");
            url = intent.getStringExtra("linkStr");
            timeText = intent.getStringExtra("timeStr");
        }
        // These views come from initView, so initView has to run before initIntent.
        titleView.setText(title);
        timeView.setText(timeText);
        webView.setFocusable(true);//关注WebView
        webView.getSettings();
        webView.loadUrl(url);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setWebViewClient(new TextWebViewClient(this));
        closeView.setOnClickListener(new TextCloseClickListener(this));
        // On the last item the next label becomes 课程已完成 (course finished), for example at position
        // 2 of a 3-item list. With position -1 this matches only an empty list.
        if (position == lessonList.size() - 1) {
            nextView.setText("课程已完成");
        }

    }

    @Override
    public void finish() {
        // The exit transition is set right after super.finish, which is when
        // overridePendingTransition takes effect for a closing activity.
        super.finish();
        if (isOffClassType) {
            overridePendingTransition(R.anim.animation_static_out, R.anim.animation_out);
        } else {
            overridePendingTransition(R.anim.animation_static_out, R.anim.animation_out);
        }
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
    }

    @Override
    public void initHandler() {
        super.initHandler();
    }

    @Override
    public void initView() {
        super.initView();
        scrollView = (TopOrBottomScroll) findViewById(R.id.scrollView);
        titleView = (TextView) findViewById(R.id.text_fullscreen_sub_title);
        timeView = (TextView) findViewById(R.id.text_fullscreen_sub_time);
        nextView = (TextView) findViewById(R.id.text_tv_next);
        webView = (WebView) findViewById(R.id.webview_lesson_detail);
        closeView = (ImageView) findViewById(R.id.text_fullscreen_iv_close);
    }

    @Override
    public void initListener() {
        super.initListener();
        // nextView, lessonList and position are package-visible, so these listener classes can
        // reach them through the activity.
        nextView.setOnClickListener(new TextNextClickListener(this));
        scrollView.setOnBorderListener(new TextScrollListener(this));

    }

    @Override
    public void initDatas() {
        super.initDatas();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://按返回结束播放
                // Clears LessonDetailActivity.isBigScreen before closing, in the same way as the
                // video player's back handling.
                LessonDetailActivity.isBigScreen = false;
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


}
