/*
 * Plays one lesson video inside LessonDetailActivity by drawing a MediaPlayer onto a SurfaceView,
 * with a cover image and a bottom control bar. Tapping the action icon builds a signed URL and
 * prepares the player asynchronously. onPrepared then fits the surface to the video, starts
 * playback, seeks to any saved position and starts a one-second Timer whose ProgressTimerTask
 * posts to ProgressHandler2 to move the seek bar. The helper classes in this package read and
 * write the package-private mediaPlayer, seekBar, position, isTracking and bottomBar fields. Full
 * screen hands the link, subId and position to LessonPlayActivity, and its result brings a
 * position back through onActivityResult.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.lesson.activity.LessonDetailActivity;
import com.lanbevio.baobeiwansha.lesson.activity.LessonPlayActivity;
import com.lanbevio.baobeiwansha.player.CryptoUtils;
import com.lanbevio.baobeiwansha.ui.BaseFragment;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.UrlUtil;
import com.lanbevio.baobeiwansha.widget.Loading;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;

public class LessonPlayFragment extends BaseFragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener{

	/**
	 * Replaced in loadUserInfo after the old one is cancelled, because a cancelled java.util.Timer
	 * cannot schedule again; cancelled once more in onDestroyView.
	 */
	private Timer timer;
	/**
	 * Created once in initView and reused for every load through reset; package-private so
	 * ProgressHandler2 can read its position.
	 */
	MediaPlayer mediaPlayer;
	private View parentView;
	/**
	 * Its max is set to the media duration in loadUserInfo, so every progress value is a playback
	 * position in milliseconds.
	 */
	SeekBar seekBar;
	private RoundedImageView coverImage;
	private ImageView actionIcon;
	private SurfaceView surfaceView;
	private String  linkStr;
	private View loadingLayout;
	private int fragmentHeight;
	  //循环刷新进度
	private final int progressMessage = 10002;
	/**
	 * Set in onStartTrackingTouch; while it is true ProgressTimerTask posts no updates, so timer
	 * ticks do not move the bar under the user's finger.
	 */
	boolean isTracking =false;//是否在拖动进度条
	/**
	 * Last known playback position in ms, written by progress ticks, by a finished drag and by the
	 * resume step in loadUserInfo, and passed to LessonPlayActivity on full screen.
	 */
	long position;
	/**
	 * Full-screen target size for resetVideoRatio: the whole screen.
	 */
	private int fullWidth;
	private int fullHeight;
	private long subId;
	private int screenWidth;
	private String timestamp;
	private String signature;
	private boolean isFullScreen = false;
	private long duration;
	private boolean autoPlay = true;
	/**
	 * Set only when onPause actually paused a playing video, so onResume restarts playback only in
	 * that case.
	 */
	private boolean resumePlayback = false;
	/**
	 * Cleared at the start of each loadVideo and set in onPrepared.
	 */
	private boolean isPrepared = false;
	private String durationText;
	private String currentTimeText;
	/* 显示SurfaceView控件：必须 */
	private SurfaceHolder surfaceHolder ;
	private String imgUrl;
	private LessonDetailActivity detailActivity;
	/**
	 * Position in ms returned by LessonPlayActivity; zero means there is nothing to resume, and
	 * loadUserInfo then leaves position alone.
	 */
	private long videoLength;
	private Button playButton;
	private Button fullScreenButton;
	/**
	 * Package-private so ControlsToggleListener and HideControlsTask can show and hide it.
	 */
	View bottomBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_video, container,false);

		initHandler();
		// initListener registers on views and on the player that initView creates, so this order
		// must hold.
		initView();
		initListener();

		initDatas();
		//是否全屏
     	 if ( LessonDetailActivity.isBigScreen) {
			 // If the detail activity is already in big-screen mode, the fragment goes straight on
			 // to LessonPlayActivity with the position it holds.
			 fullScreen();
			 
		 }
     	 
		return rootView;
	}
	
	/*
	 * (non-Javadoc)监听 ： SurfaceHolder.Callback 的（接口）的方法
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Binds each newly created surface to the player so the video frames have somewhere to be
		// drawn.
		LogUtils.debug(tag, "sufaceCreated()");
		// 为MediaPlayer播放的容器指定SurfaceHolder
	        mediaPlayer.setDisplay(holder);
	}
	
	/*
	 * (non-Javadoc)监听MediaPlayer 的onPrepared （接口）的方法 ：播放前的准备      
	 * @see android.media.MediaPlayer.OnPreparedListener#onPrepared(android.media.MediaPlayer)
	 */
	@Override
	public void onPrepared(MediaPlayer myMediaPlayer) {
		// Runs once per prepareAsync from loadVideo. It fits the surface, darkens the background,
		// arms the tap toggle and the three-second auto-hide, starts playback, then resumes the
		// saved position and starts the progress timer.
		LogUtils.debug(tag, "onPrepared()");
		isPrepared = true;
		resetVideoRatio();
		setBgBlack();
		//点击后弹出时间
		initClickListeners();
		myMediaPlayer.start();
		//更新seekBar的时间
		loadUserInfo();
		loadingLayout.setVisibility(View.GONE);
		loadingView.dimiss();
	}
	
	/**
	 * 初始化点击监听的事件
	 */
	private void initClickListeners() {
		 // Each preparation sets a fresh toggle listener and posts another hide task; new
		 // Handler() uses the looper of the thread running onPrepared.
		 surfaceView.setOnClickListener(new  ControlsToggleListener(this));
		 // 开始发消息，3秒后执行     
		new Handler() .postDelayed( new  HideControlsTask(this),3000);
	}

	
	/**
	 * 设置视频长度
	 * @param duration
	 */
	private void setDuration(long duration) {
        // Worked example: 125000 ms gives min 2 and sec 5, so durationText is "02:05"; at 100
        // minutes or more the minutes take three digits, e.g. "100:00".
        this.duration = duration;
        position = 0;
        if (duration > 0) {
            long min = duration / 1000 / 60;
            long sec = duration / 1000 % 60;
            durationText = min < 10 ? "0" + min + ":" : min + ":";
            durationText += sec < 10 ? "0" + sec : sec;
        }
    }
	
	/**
	 * 播放完成
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Only a looping player rewinds position and the time text; a non-looping finish leaves
		// them where the last tick left them.
		if (mp.isLooping()) {
            position = 0;
             updateTimeText(0);
             return;
        }
	}
	
	
	@Override
	public void refreshUI() {
		super.refreshUI();
	}
	
	
	/*
	 * (non-Javadoc)恢复播放
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Restarts only the playback that onPause paused, and clears the flag so a later resume
		// without a pause does not restart a video the user stopped.
		if (mediaPlayer !=null && resumePlayback) {
			resumePlayback = false;
			mediaPlayer.start();
		}
		// Paired with onPageEnd in onPause for Umeng page-time analytics.
		MobclickAgent.onPageStart(tag);
	}

	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	   if(isVisibleToUser) {
		   LogUtils.debug(tag, "onResume()");
	   }else{
		   LogUtils.debug(tag, "onPause()");
	   }  
	}

	@Override
	public void initListener() {
		// onClick acts on the action icon and the play and full-screen buttons; a click on the
		// bottom bar falls into the default branch and does nothing.
		super.initListener();
		actionIcon.setOnClickListener(this);
		fullScreenButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		bottomBar .setOnClickListener(this);
		//给mediaPlayer设置监听：准备完成、播放完成事件  
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		
	}  
	
	/**
	 * 调整比例
	 */
	@SuppressWarnings("deprecation")
	public void resetVideoRatio() {

		// The surface is rescaled when the video is larger than the target in either dimension, or
		// smaller in both. Dividing by the larger ratio keeps the aspect ratio and fits inside the
		// target. Example: a 1280x720 video in a 1080x600 target gives ratios 1.185 and 1.2, so
		// the result is about 1067x600. A 1080x500 video in that target is neither larger nor
		// smaller in both dimensions, so it is left alone.
		int VideoWidth = mediaPlayer.getVideoWidth();
		int VideoHeight = mediaPlayer.getVideoHeight();
		double wantWidth;
		double wantHeight;
		// 改变视频比例
		if (!isFullScreen) {

			wantWidth = screenWidth;
			wantHeight = fragmentHeight;
		} else {
			wantWidth = fullWidth;
		    wantHeight = fullHeight;
		}
		if ((VideoWidth > wantWidth || VideoHeight > wantHeight)
                || (VideoWidth < wantWidth && VideoHeight <  wantHeight)) {
		    float wRatio = (float)VideoWidth /(float) wantWidth;
			float hRatio = (float)VideoHeight /(float) wantHeight;
			LogUtils.debug(tag, "wRatio:hRatio" + wRatio + "--" + hRatio);
			float ratio = Math.max(wRatio, hRatio);
			VideoWidth = (int) Math.ceil((float) VideoWidth / ratio);
			VideoHeight = (int) Math.ceil((float) VideoHeight / ratio);
			 //够成需要显示的视频比例：但是容易出bug
			 surfaceHolder.setFixedSize(VideoWidth, VideoHeight);
		}
	}

	/*
	 * (non-Javadoc)初始化View
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void initView() {
		super.initView();
		
		loadingView = (Loading) rootView.findViewById(R.id.loading);
		// Created here so loadUserInfo and onDestroyView can cancel it even if no video was ever
		// started.
		timer = new Timer();
		mediaPlayer = new MediaPlayer();
		parentView = rootView.findViewById(R.id.parent);
		seekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
		coverImage =(RoundedImageView) rootView.findViewById(R.id.video_riv);
		actionIcon = (ImageView) rootView.findViewById(R.id.lesson_detail_action);
		surfaceView = (SurfaceView) rootView .findViewById(R.id.surfaceview);
		bottomBar = rootView.findViewById(R.id.player_bottom);
		loadingLayout = rootView.findViewById(R.id.loading_rl);
		// The host must be a LessonDetailActivity; it supplies the cover URL, subId, video link
		// and fragment height.
		detailActivity = (LessonDetailActivity) getActivity() ;
		imgUrl = detailActivity.getImgUrl();
		subId = detailActivity.getSubId();
		
		playButton = (Button) rootView.findViewById(R.id.player_btn_begin);
		fullScreenButton = (Button)rootView.findViewById(R.id.player_btn_fullscreen);
		//得到播放连接地址
		linkStr = detailActivity.getLinkStr();
	    // 获取 到ImageLoader 的 对象
		ImageLoader.getInstance().displayImage(imgUrl, coverImage, app.getCustomOptions(R.color.white));
		
		//获取Surfaceview 宽高
		fullWidth = ScreenUtils.getScreenWidth(context);
		fullHeight = ScreenUtils.getScreenHeight(context);
		
		screenWidth= ScreenUtils.getScreenWidth(getActivity());
		// Inline target for resetVideoRatio: the screen width by the height the detail activity
		// reserves for this fragment.
		fragmentHeight = detailActivity.getFragmentHeight();
		
		// Kept in a field because resetVideoRatio later sets its fixed size.
		surfaceHolder = surfaceView.getHolder();
		// 为SurfaceHolder添加状态改变事件的监听.
		surfaceHolder.addCallback(this); 
		// 设置Surface不需要维护自己的缓冲区:即只能有PushBuffer
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		//设置不锁屏
		surfaceHolder.setKeepScreenOn(true);  
	}
	
	public void setBgBlack() {
		// Called once the video is prepared.
		parentView.setBackgroundResource(R.color.black_hh);
	}
	
	/**
	 * 恢复播放位置并开始定时刷新进度条
	 */
	private void loadUserInfo() {	
		// Cancelling and replacing the timer means the calls from onPrepared and from
		// onActivityResult never leave two progress tasks running.
		timer.cancel();
		timer = new Timer();
		// 得到文件的时间
		seekBar.setMax(mediaPlayer.getDuration());
		// Resumes five seconds early. For example, videoLength 65000 gives position 60000 and
		// seeks to 60 s. A videoLength of 5000 or less keeps the earlier position, and the seek
		// goes there.
		if (videoLength!=0) {
			if (videoLength > 5 * 1000) {
				position = videoLength-5000;
			}
			seekBar.setProgress((int)position);
			mediaPlayer.seekTo(seekBar.getProgress());
		}

		// The handler is built on the calling thread, so the Timer thread's messages are handled
		// there rather than on the Timer thread.
		ProgressHandler2 handler = new ProgressHandler2(this); 
		ProgressTimerTask progressTimerTask = new ProgressTimerTask(this, handler) ;
		// First tick at once, then one every 1000 ms until the timer is cancelled.
		timer.schedule(progressTimerTask, 0, 1000);
		
	}  
	
	
	public  void fullScreen() {
		// The static flag is set first so that a detail fragment created later goes straight back
		// to full screen in onCreateView.
		LessonDetailActivity.isBigScreen =true;
		LessonPlayActivity.startForResult(getActivity(),linkStr,subId,position);
	}
	
	/**
	 * 显示SeekBar的时间
	 * @param time
	 */
	void updateTimeText(long time) {
	  // Formats only while playing and before duration. For example, 75000 ms gives min 1 and sec
	  // 15, so currentTimeText is "1:15" and timeText is "01:15".
	  if (time < duration && mediaPlayer.isPlaying()) {
            long min = time / 1000 / 60;
          long sec = time / 1000 % 60;
          currentTimeText = min + ":" + sec;
            String timeText = min < 10 ? "0" + min + ":" : min + ":";
          timeText += sec < 10 ? "0" + sec : sec;
       }

      
		
	}

	
	
	
	/*
	 * (non-Javadoc)注销掉之前的资源
	 */
	public void resore() {
		// A playing player is stopped before release; if stop throws IllegalStateException, the
		// catch still releases it.
		if (mediaPlayer != null) {
			try {
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
					}
				}
				mediaPlayer.release();
			} catch (IllegalStateException e) {
				mediaPlayer.release();
				e.printStackTrace();
			}
		}
	}
	
	
	/*
	 *  (non-Javadoc)监听 ： SurfaceHolder.Callback 的（接口）的方法
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		LogUtils.debug(tag,"surfaceChanged()" + "--width:"+ width+"-------"+ height);
	}

	/*
	 *  (non-Javadoc)监听 ： SurfaceHolder.Callback 的（接口）的方法
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogUtils.debug(tag, "surfaceDestroyed()");
	}
	
	/*
	 * (non-Javadoc)监听 ： SeekBar 的方法
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar, int, boolean)
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
	}
	 /**
     *读取播放进度
     */

	public void getPosition() {
		LogUtils.debug(tag, "getPosition()");
		if (mediaPlayer.isPlaying()) {
			int totalLength = mediaPlayer.getDuration();
		    int position = mediaPlayer.getCurrentPosition();
		}
	}
	
	 /**
     *开始拖动进度条
     */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	    // Stops progress ticks until the drag ends.
	    isTracking = true;
	}

	/**
     * 结束拖动进度条
     */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks first, then syncs position and the time text, and clears isTracking last so the
		// next tick reads the position after the seek.
		mediaPlayer.seekTo(seekBar.getProgress());
		 position = seekBar.getProgress();
		 updateTimeText(position);
		 isTracking = false;//拖动完成
	}
	
	@Override
	public void onPause() {
		// Pauses only a playing player and records that it did; an IllegalStateException, for
		// example after release, is only logged.
		if (mediaPlayer != null) {
			try {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					resumePlayback = true;
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		MobclickAgent.onPageEnd(tag ); 
		super.onPause();
	}
	
	
	@Override
	public void onDestroyView() {
		// The timer is cancelled before release so that no further ticks are scheduled against a
		// released player.
		timer.cancel();
		if (mediaPlayer != null) {
			try {
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
					}
				}
				mediaPlayer.release();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		super.onDestroyView();
	}
	
	
	/*
	 * (non-Javadoc)初始化handler
	 */
	@Override
	public void initHandler() {
		super.initHandler();
	}

	/*
	 *  初始化数据
	 */
	@Override
	public void initDatas() {
		super.initDatas();
	}
  
	/*
	 * (non-Javadoc) 请求网络数据
	 */
	@Override
	public void requestNet() {
		super.requestNet();
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		// The label shows the next action: after pausing the button reads 播放 (play), and after
		// starting it reads 暂停 (pause).
		case R.id.player_btn_begin://暂停
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playButton.setBackgroundResource(R.drawable.btn_pause_on);
				playButton.setText("播放");
			} else {
				mediaPlayer.start();
				playButton.setBackgroundResource(R.drawable.btn_pause_off);
				playButton.setText("暂停");
			}
		    getPosition();
			break;
		case R.id.player_btn_fullscreen://全屏
		   fullScreen();
			break;
		
		case R.id.lesson_detail_action://开始
			// The loading overlay shows until onPrepared or a load error in loadVideo hides it
			// again.
			loadingLayout.setVisibility(View.VISIBLE);
			loadingView.show();
			surfaceView.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
		     loadVideo();
			break;
		default:
			break;
		}
	
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.debug(tag, "--------onActivityResult()----------");
		// Only result 200 for request 74 carries a position; other results leave playback alone.
		// On that path data must not be null. A finished video goes on to the next lesson; the
		// position is resumed only otherwise, since this player may never have been prepared.
		if ( resultCode == 200 &&
				   requestCode == 74) {
		//返回当前视频播放位置
		    videoLength = data.getLongExtra("videoLength",0);
		    if ( data.getBooleanExtra("isFullScreen",false)) {
		    	   detailActivity.nextLesson();
			     } else if (isPrepared) {
		    loadUserInfo();
			     }
		
		 }
		
	}
	private void loadVideo() {
		try {
			// timestamp is Unix time in seconds. The token is the HMAC-SHA1 from CryptoUtils over
			// subId followed directly by that timestamp, so subId 42 with ts 1000 signs "421000".
			timestamp =  Long.valueOf(System.currentTimeMillis()/1000).toString();
			signature = CryptoUtils.hmacSha1(subId+timestamp,"YOUR_HMAC_KEY");
			// paramsMap is shared with BaseFragment; clearing it keeps parameters from earlier
			// requests out of this URL.
			paramsMap.clear();
			paramsMap.put("token",""+signature);
			paramsMap.put("ts", ""+timestamp);
			String url = UrlUtil.getUrl(linkStr,paramsMap);
			// 视频地址
			isPrepared = false;
			// reset returns the player to idle, which setDataSource needs when a video was already
			// loaded.
			mediaPlayer.reset();
			try {
			    mediaPlayer.setDataSource(url);
			    //异步载入
			    mediaPlayer.prepareAsync();
			} catch (IOException e) {
				// On a bad data source the overlay is hidden so the spinner does not stay up.
				e.printStackTrace();
				loadingLayout.setVisibility(View.GONE);
				loadingView.dimiss();
			}
        } catch (UnsupportedEncodingException e) {
	         // Each signing failure also hides the overlay, and no load is attempted.
	         e.printStackTrace();
	         loadingLayout.setVisibility(View.GONE);
	         loadingView.dimiss();
          } catch (NoSuchAlgorithmException e) {
	         e.printStackTrace();
	         loadingLayout.setVisibility(View.GONE);
	         loadingView.dimiss();
          } catch (InvalidKeyException e) {
	         e.printStackTrace();
	         loadingLayout.setVisibility(View.GONE);
	         loadingView.dimiss();
          }
		
	}
	
	@Override
	public void onRefresh() {
		super.onRefresh();
	}
	
	
	

}
