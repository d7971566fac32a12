/*
 * Hosts the home screen's bottom tabs and swaps fragments inside R.id.main_content. A tab click
 * goes through onClick to setTabSelect, which calls initTabChange to restyle the tabs and move
 * currentIndex, then runs one transaction that hides every created fragment and lazily adds and
 * shows the chosen one. The activity also routes activity results and refresh calls to the
 * fragments it holds. It forwards results to the social login service's SSO handler, and it
 * implements a two-press back-to-exit guard using a shared static flag and a daemon Timer.
 */
package com.lanbevio.baobeiwansha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.lanbevio.baobeiwansha.BaseApplication;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.UpdateLoginBean;
import com.lanbevio.baobeiwansha.fun.FunFragment;
import com.lanbevio.baobeiwansha.initiate.InitiateFragment;
import com.lanbevio.baobeiwansha.lesson.fragment.LessonFragment;
import com.lanbevio.baobeiwansha.mine.MineFragment;
import com.lanbevio.baobeiwansha.square.SquareFragment;
import com.lanbevio.baobeiwansha.util.DensityUtils;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.SpUtils;
import com.lanbevio.baobeiwansha.util.ToastUtil;
import com.lanbevio.baobeiwansha.widget.TabItem;

import java.util.Timer;

/**
 * 主页面 使用 Fragment，Fragment 之间切换只隐藏不销毁
 */
public class MainActivity extends BaseActivity implements View.OnClickListener
{
	private String logTag = "MainActivity";

	private FragmentManager fragmentManager;

	private FragmentTransaction transaction;

	private BaseApplication app;

	private UMSocialService socialService;

	private View rootView;

	/**
	 * Only funTab, lessonTab and mineTab are looked up in initView, so only those three tabs are
	 * styled by initTabChange and receive clicks.
	 */
	private TabItem funTab, initiateTab, squareTab, mineTab, lessonTab;

	/**
	 * These constants serve as the case labels of every tab switch in this class; squareIndex (3)
	 * and mineIndex (4) are the same values cleanPoint takes as tags.
	 */
	private final int funIndex = 0, initiateIndex = 1, reservedIndex = 2, squareIndex = 3, mineIndex = 4, lessonIndex = 5;

	/**
	 * currentIndex is the tab that is currently highlighted; initTabChange reads it to
	 * un-highlight that tab before overwriting it.
	 */
	private int previousIndex = 0, currentIndex = 0;
	/**
	 * Elapsed-realtime timestamps of the last tap on each tab, used to detect a second tap within
	 * one second.
	 */
	private long lastFunClick = 0, lastSquareClick = 0, lastLessonClick = 0;

	private FunFragment funFragment;
	private InitiateFragment initiateFragment;
	private SquareFragment squareFragment;
	private MineFragment mineFragment;
	private LessonFragment lessonFragment;
	// 帮助
	private View helpLayout;
	private ImageView helpOkButton;

	private boolean loggedIn = true;
	/**
	 * Holds the red-dot counts last passed to updatePoins; cleanPoint zeroes single counts in
	 * place, and getUpdateLoginBean exposes the same object.
	 */
	private UpdateLoginBean loginBean;
	private Timer backTimer;

	public UpdateLoginBean getUpdateLoginBean()
	{
		return loginBean;
	}

	// 清除我的和广场的红点提示
	public void cleanPoint(int tag)
	{
		// Tag 3 clears the forum count and tag 4 clears the mine count; with no bean yet stored,
		// or with any other tag, nothing changes.
		if ( loginBean != null )
			switch ( tag )
			{
			case 3:
				loginBean.setRedspot_forum(0);
				break;
			case 4:
				loginBean.setRedspot_mine(0);
				break;
			default:
				break;

			}

	}

	/**
	 * Stores the bean and turns the mine tab's dot on when its count is non-zero; this method
	 * never hides the dot, which onClick does when the mine tab is tapped.
	 */
	public void updatePoins(UpdateLoginBean loginBean)
	{
		this.loginBean = loginBean;
		if ( loginBean != null )
		{
			if ( loginBean.getRedspot_forum() != 0 )
			{
			}
			if ( loginBean.getRedspot_mine() != 0 )
			{
				mineTab.setPointViewVisible(View.VISIBLE);
			}
		}
	}

	public void setLogin(boolean login)
	{
		// Passing true re-selects the current tab, which re-runs the hide/show transaction for it;
		// passing false only records the flag.
		loggedIn = login;
		if ( login )
		{
			setTabSelect(currentIndex);
		}

	}

	public static void start(Context context)
	{
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		context.startActivity(intent);
	}

	public static void start(Intent intent, Context context)
	{
		// setClass overwrites any component already on the intent, so callers can attach extras
		// and still always land here.
		intent.setClass(context, MainActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// initView must run before app.initJPush(), because app is only assigned inside initView.
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
		initView();
		initListener();
		initDatas();
		app.initJPush();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	public void initView()
	{
		super.initView();
		// Screen size is measured here only for logging, in pixels and in dp.
		helpOkButton = (ImageView) findViewById(R.id.fun_help_ok);
		helpLayout = findViewById(R.id.fun_rl_help);

		// 记录屏幕的像素尺寸和 dp 尺寸
		int screenWidth = ScreenUtils.getScreenWidth(this);
		int screenHeight = ScreenUtils.getScreenHeight(this);
		float dp_screenWidth = DensityUtils.px2dp(this, screenWidth);
		float dp_screenHeight = DensityUtils.px2dp(this, screenHeight);
		LogUtils.d(logTag, "----width---:" + screenWidth + "-----height------" + screenHeight);
		LogUtils.d(logTag, "----widthdp---:" + dp_screenWidth + "-----heightdp------" + dp_screenHeight);

		// fragmentManager and the tab views must be assigned before setTabSelect(funIndex) below,
		// since both initTabChange and the transaction use them.
		fragmentManager = getSupportFragmentManager();
		app = (BaseApplication) getApplication();
		socialService = app.getLoginService();
		funTab = (TabItem) findViewById(R.id.tab_fun);
		lessonTab = (TabItem) findViewById(R.id.tab_lesson);
		mineTab = (TabItem) findViewById(R.id.tab_mine);
		// Because currentIndex starts at funIndex, this first call resets the fun tab and then
		// highlights it again, and it creates funFragment, so funFragment is non-null for the rest
		// of the activity's life.
		setTabSelect(funIndex);

	}

	@Override
	public void initListener()
	{
		super.initListener();
		helpOkButton.setOnClickListener(this);

		funTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
		lessonTab.setOnClickListener(this);
	}

	@Override
	public void initDatas()
	{
		super.initDatas();
	}

	@Override
	public void onClick(View v)
	{
		switch ( v.getId() )
		{
		case R.id.tab_fun:
			// A second tap within 1000 ms scrolls the fragment to top; for example, taps at 5000
			// ms and 5600 ms give 600 < 1000, so the list scrolls, and the time is then stored for
			// the next comparison.
			if ( SystemClock.elapsedRealtime() - lastFunClick < 1000 )
				scrollToTop(funIndex);
			lastFunClick = SystemClock.elapsedRealtime();
			setTabSelect(funIndex);
			break;
		case R.id.tab_lesson:
			if ( SystemClock.elapsedRealtime() - lastLessonClick < 1000 )
				scrollToTop(lessonIndex);
			lastLessonClick = SystemClock.elapsedRealtime();
			setTabSelect(lessonIndex);
			break;
		case R.id.tab_mine:
			// Tapping the mine tab hides its red dot; this tab has no double-tap scroll.
			mineTab.setPointViewVisible(View.GONE);

			setTabSelect(mineIndex);
			break;
		case R.id.fun_help_ok:
			helpLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}

	}

	public void scrollToTop(int index)
	{
		// Dispatches to the fragment of the given index; indexes with no case do nothing.
		switch ( index )
		{
		case funIndex:
			funFragment.scrollToTop();
			break;
		case initiateIndex:
			initiateFragment.scrollToTop();
			break;
		case squareIndex:
			squareFragment.scrollToTop();
			break;
		case lessonIndex:
			lessonFragment.scrollToTop();
			break;
		default:
			break;
		}
	}

	/**
	 * tab 选中控制器
	 */

	public void setTabSelect(int index)
	{

		// initTabChange must run before the transaction so that currentIndex already holds the new
		// index when other code reads it.
		initTabChange(index);
		transaction = fragmentManager.beginTransaction();
		// Every created fragment is hidden first, so after commit at most one fragment is visible;
		// for an index with no case, such as reservedIndex, all of them stay hidden.
		hideFragments(transaction);

		switch ( index )
		{
		case funIndex:
			if ( funFragment == null )
			{
				funFragment = new FunFragment();
				transaction.add(R.id.main_content, funFragment);
			}
			// Each fragment is added only on first selection and later just shown again, which
			// keeps its state while it is hidden.
			transaction.show(funFragment);
			break;
		case initiateIndex:
			if ( initiateFragment == null )
			{
				initiateFragment = new InitiateFragment();
				transaction.add(R.id.main_content, initiateFragment);
			}
			transaction.show(initiateFragment);
			break;
		case mineIndex:
			if ( mineFragment == null )
			{
				mineFragment = new MineFragment();
				transaction.add(R.id.main_content, mineFragment);
			}
			transaction.show(mineFragment);
			break;
		case lessonIndex:
			if ( lessonFragment == null )
			{
				lessonFragment = new LessonFragment();
				transaction.add(R.id.main_content, lessonFragment);
			}
			transaction.show(lessonFragment);
			break;
		default:
			break;
		}
		transaction.commit();
	}

	public void showHelpView()
	{
		// The preference "isFirstFun" defaults to true, so the help overlay appears once and is
		// marked as seen; later calls keep it hidden.
		if ( (Boolean) SpUtils.get(this, "isFirstFun", true) )
		{
			helpLayout.setVisibility(View.VISIBLE);
			SpUtils.put(this, "isFirstFun", false);
		} else
		{
			helpLayout.setVisibility(View.GONE);
		}
		helpLayout.setOnClickListener(this);
	}

	/**
	 * 初始化改变切换的导航
	 */
	public void initTabChange(int type)
	{
		// 还原之前选中的 tab
		switch ( currentIndex )
		{
		case funIndex:
			funTab.setNameTvColor(getResources().getColor(R.color.tab_tv_default));
			funTab.setIv(R.drawable.btn_fun_off);
			break;
		case mineIndex:
			mineTab.setNameTvColor(getResources().getColor(R.color.tab_tv_default));
			mineTab.setIv(R.drawable.btn_mine_off);
			break;
		case lessonIndex:
			lessonTab.setNameTvColor(getResources().getColor(R.color.tab_tv_default));
			lessonTab.setIv(R.drawable.btn_lesson_off);
			break;
		default:
			break;
		}
		// The old currentIndex was used above to restore the previous tab's default color and
		// "off" icon; from here on it holds the new tab.
		currentIndex = type;
		// 高亮新选中的 tab
		switch ( type )
		{
		case funIndex:
			funTab.setNameTvColor(getResources().getColor(R.color.tab_tv_select));
			funTab.setIv(R.drawable.btn_fun_on);
			break;
		case mineIndex:
			mineTab.setNameTvColor(getResources().getColor(R.color.tab_tv_select));
			mineTab.setIv(R.drawable.btn_mine_on);
			break;
		case lessonIndex:
			lessonTab.setNameTvColor(getResources().getColor(R.color.tab_tv_select));
			lessonTab.setIv(R.drawable.btn_lesson_on);

			break;
		default:
			break;
		}

	}

	/**
	 * 隐藏fragment
	 */
	private void hideFragments(FragmentTransaction transaction)
	{
		// Only the fun, lesson and mine fragments are hidden, and only when they have been
		// created.
		if ( funFragment != null )
		{
			transaction.hide(funFragment);
		}
		if ( lessonFragment != null )
		{
			transaction.hide(lessonFragment);
		}
		if ( mineFragment != null )
		{
			transaction.hide(mineFragment);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.d(logTag, "onActivityResult()");
		UMSsoHandler ssoHandler = null;
		// Fragment dispatch happens only for result code 200; request 40 refreshes the square
		// fragment only when the "isSuccess" extra is true.
		if ( resultCode == 200 )
		{
			switch ( requestCode )
			{
			case 40:
				if ( data.getBooleanExtra("isSuccess", false) )
					refreshSquareFragment();
				break;
			case 47:
				squareFragment.onActivityResult(requestCode, resultCode, data);
				break;
			case 48:
				funFragment.onActivityResult(requestCode, resultCode, data);
				break;
			case 52:
				squareFragment.onRefresh();
				break;
			case 77:
				funFragment.onActivityResult(requestCode, resultCode, data);
				break;
			default:
				break;
			}
		}
		// The SSO lookup runs for every result, whatever the result code, so social login
		// callbacks arrive even when no fragment case matched.
		ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
		if ( ssoHandler != null )
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	}

	private void refreshSquareFragment()
	{
		boolean isOk = squareFragment != null ? true : false;
		if ( isOk )
		{
			squareFragment.onRefresh();
		}
	}

	@Override
	protected void onDestroy()
	{
		// backPressed is reset only when a timer exists, which happens once the back key has been
		// pressed at least once.
		if ( backTimer != null )
		{
			backTimer.cancel();
			backTimer = null;
			backPressed = false;
		}
		super.onDestroy();
	}

	// 主页点击两次退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		super.onKeyDown(keyCode, event);
		if ( keyCode == KeyEvent.KEYCODE_BACK )
		{
			handleBackPress();
		}

		// The back key is always reported as unhandled here after handleBackPress runs.
		return false;
	}

	/**
	 * Static, so the armed state is shared by all instances of this activity and outlives a single
	 * one unless onDestroy resets it.
	 */
	static Boolean backPressed = false;

	private void handleBackPress()
	{
		// The first press arms the flag, shows a toast and schedules ResetFlagTask 2000 ms later;
		// a press while the flag is still set finishes and ends the process.
		if ( !backPressed )
		{
			backPressed = true;
			String message = "再按一次退出宝贝玩啥";
			ToastUtil.showShort(MainActivity.this, message);
			if ( backTimer == null )
				backTimer = new Timer(true);
			backTimer.schedule(new ResetFlagTask(this), 2000);

		} else
		{
			finish();
			// System.exit(0) ends the whole process, not just this activity.
			System.exit(0);
		}
	}

	/**
	 * 刷新当前未显示的各个 fragment
	 */
	public void refreshFragmentsUI()
	{
		// Relies on funFragment being non-null, which the initial setTabSelect(funIndex) in
		// initView guarantees.
		int state = -1; // no need to refresh any fragment
		// 检测当前主页是那个tab
		if ( funFragment.isVisible() )
		{
			state = 0;
		} else if ( lessonFragment != null && lessonFragment.isVisible() )
		{
			state = 1;
		} else if ( mineFragment != null && mineFragment.isVisible() )
		{
			state = 4;
		}
		// Refreshes the fragments that are not on screen; for example, with the lesson tab
		// visible, state is 1, so funFragment.onRefresh runs and mineFragment.onResume runs if it
		// exists, while nothing happens when no tracked fragment is visible.
		switch ( state )
		{
		case -1:

			break;
		case 0: // 当前是fun主页时
			if ( lessonFragment != null )
				lessonFragment.onRefresh();
			if ( mineFragment != null )
				mineFragment.onResume();
			break;
		case 1:
			funFragment.onRefresh();
			if ( mineFragment != null )
				mineFragment.onResume();
			break;
		case 4:
			funFragment.onRefresh();
			if ( lessonFragment != null )
				lessonFragment.onRefresh();
			break;
		default:
			break;
		}
	}

	public void refreshInitiateFragment()
	{
		// Does nothing until the initiate fragment has been created by
		// setTabSelect(initiateIndex).
		if ( initiateFragment != null )
			initiateFragment.onRefresh();
	}

}
