/*
 * Shows one baby's growth status: name, age, summary and detail text, an avatar and a horizontal
 * row of suitable posts. start passes the baby id and an animate flag, initIntent reads them, and
 * initDatas sends a GET request whose reply goes to ConditionHandler. refreshUIByNet fills the
 * views from conditionData and sizes the post row to fit its items. The loading view's refresh
 * action and onRefresh both send the same request again. When isAnimate is set, custom transitions
 * run on entry and on exit.
 */
package com.lanbevio.baobeiwansha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.bean.ConditionResponse;
import com.lanbevio.baobeiwansha.fun.adapter.FunPostAdapter;
import com.lanbevio.baobeiwansha.listener.ActivityCallbacks;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.DateUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.widget.SmoothScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 宝贝成长秘密界面
 */
public class ConditionActivity extends BaseActivity implements ActivityCallbacks {
    private CircleImageView ivHead;
    private TextView nameView,ageView,summaryView,nowView;
    /**
     * The key "babyid" defaults to 0 when absent from the Intent.
     */
    private long babyId;
    private boolean isAnimate = false;
    private SmoothScrollView scrollView;
	String pageName = "ConditionActivity";
	/**
	 * This must be set, for example by the handler, before refreshUIByNet runs, since that method
	 * reads it without a null check.
	 */
	ConditionResponse conditionData;
	private BabyBean baby;

    private UltimateRecyclerView recyclerView;

    private FunPostAdapter adapter;

    public static void start(Context context, long babyId, boolean isAnimate){
        Intent intent = new Intent();
        intent.putExtra("babyid",babyId);
        intent.putExtra("isAnimate",isAnimate);
        intent.setClass(context,ConditionActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_condition);
        super.onCreate(savedInstanceState);
        // The enter transition pairs with the exit transition applied in finish; both depend on
        // the same flag.
        if(isAnimate)
        overridePendingTransition(R.anim.condition_in,R.anim.condition_static_in);
    }


	@Override
	public void refreshUI() {
		super.refreshUI();
	}

	/**
	 * It reads conditionData and its baby directly, so both must be non-null. It also sets the
	 * layout manager and adapter each time it runs.
	 */
	public void refreshUIByNet() {
		baby = conditionData.getBaby();
		nameView.setText(baby.getBaby_name());
		ageView.setText(DateUtils.getBabyAge(baby.getBaby_birthday()));
		summaryView.setText(conditionData.getSummary_message());
		nowView.setText(conditionData.getDetail_message());

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(false);
        // The condition_iv_head drawable is passed in the display options for the avatar.
        ImageLoader.getInstance().displayImage(baby.getBaby_icon_small_url(),ivHead,app.getCustomOptions(R.drawable.condition_iv_head));

        FunPostAdapter funPostAdapter = new FunPostAdapter(this, conditionData.getSuitable_posts(), 1);
        recyclerView.setAdapter(funPostAdapter);

        //调整列表的高度
        double dm4 = this.getResources().getDimensionPixelOffset(R.dimen.margin_m)*4;
        int screenWidth = ScreenUtils.getScreenWidth(this);
        double dpager_margin_l = this.getResources().getDimensionPixelOffset(R.dimen.margin_m)*6;
        double dpager_margin_r = this.getResources().getDimensionPixelOffset(R.dimen.margin_m)*6;
        //计算item的高度，item的宽度为可用宽度的1/3
        double msp = this.getResources().getDimensionPixelOffset(R.dimen.margin_l)+getResources().getDimensionPixelOffset(R.dimen.margin_s);
        double itemHeight  = dm4+((screenWidth-dpager_margin_l-dpager_margin_r)/3.0+getResources().getDimensionPixelOffset(R.dimen.fun_item_tv_h)+msp);
        // The double height is truncated to int here, so any fraction is dropped.
        ScreenUtils.resetLLHighAndWidth(recyclerView,0,(int)itemHeight);
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition is called right after super.finish so the exit animation
		// replaces the default one for this close.
		if(isAnimate)
		overridePendingTransition(R.anim.condition_static_out, R.anim.condition_out);
	}

	@Override
	public void initIntent() {
		super.initIntent();
		Intent intent = getIntent();
		babyId = intent.getLongExtra("babyid", 0);
		isAnimate = intent.getBooleanExtra("isAnimate",false);
	}

    @Override
    public void initHandler() {
        super.initHandler();
        handler = new ConditionHandler(this);
    }

    @Override
    public void initView() {
        super.initView();
		title.setCenterText("宝贝成长秘密");
		// Passing this as the refresh action routes the loading view's retry through refresh() to
		// onRefresh.
		loading.setRefreshAction(this);

        scrollView = (SmoothScrollView) findViewById(R.id.scroll);
        // The scroll view is reset to the top so the screen opens at the header.
        scrollView.smoothScrollTo(0,0);
        recyclerView = (UltimateRecyclerView)findViewById(R.id.recycler);
        ivHead = (CircleImageView) findViewById(R.id.condition_iv_head);
        nameView = (TextView) findViewById(R.id.condition_tv_name);
        ageView = (TextView) findViewById(R.id.condition_tv_age);
        summaryView = (TextView) findViewById(R.id.condition_tv_summery);
        nowView = (TextView) findViewById(R.id.condition_tv_now);

    }

    @Override
    public void initListener() {
        super.initListener();
		title.setCloseBtnOnclickListener(this);
    }

    @Override
    public void requestNet() {
        super.requestNet();
    }

    @Override
    public void initDatas() {
        super.initDatas();
		getBabyConditionByNet();
    }

	/**
	 * urlParams is reused and not cleared, so idfa and babyid overwrite any earlier values under
	 * those keys. The 64 passed with the request goes to the handler along with the response.
	 */
	public void getBabyConditionByNet() {
		urlParams.put("idfa", app.getIdfa());
		urlParams.put("babyid", "" + babyId);
		String url = UrlUtil.getUrl(ApiConfig.BABY_STATUS_URL, urlParams);
		urlUtil.requestByGet(url, handler, 64);

	}

    @Override
    public void onRefresh() {
        super.onRefresh();
        getBabyConditionByNet();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
		switch (view.getId()) {
			// Closing goes through the overridden finish, so the exit animation also runs here
			// when isAnimate is set.
			case R.id.title_close:
				finish();
				break;

			default:
				break;
		}
    }

	@Override
	public void refresh() {
		onRefresh();
	}
}
