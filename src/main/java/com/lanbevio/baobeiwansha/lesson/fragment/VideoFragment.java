/*
 * Plays a lesson video in a SurfaceView with a seek bar, a play button and time labels. Tapping
 * the cover action builds a signed URL and prepares the MediaPlayer asynchronously. onPrepared
 * then sizes the surface, starts playback and starts a one-second Timer; its ProgressTask posts
 * ticks that ProgressHandler turns into seek-bar and time updates. The seeking flag, position and
 * player are shared with those two classes. Pausing the fragment pauses playback, resuming
 * restarts it only if that pause did it, and onDestroyView cancels the timer and releases the
 * player.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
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
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.lesson.activity.LessonDetailActivity;
import com.lanbevio.baobeiwansha.player.CryptoUtils;
import com.lanbevio.baobeiwansha.ui.BaseFragment;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.UrlUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;

/**
 * 视频页面
 */
public class VideoFragment extends BaseFragment implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {
    MediaPlayer player;

    private String imageUrl;
    private Timer timer;
    private String linkUrl;//视频的链接
    private View bottomBar;
    /**
     * Resume point in milliseconds. When it is not zero, playback on prepare jumps back to a point
     * 5 s before it.
     */
    private long lastPosition;
    private long duration;
    private String currentTimeText;
    private String durationText;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    private Button fullScreenButton;
    /**
     * Same message code that ProgressTask sends and ProgressHandler handles.
     */
    private final int PROGRESS_WHAT = 10002;
    private Button playButton;
    private int viewWidth;
    private int viewHeight;
    private int screenWidth;
    private int screenHeight;
    /**
     * Set while the user drags the seek bar. ProgressTask reads it on the timer thread to skip
     * ticks.
     */
    boolean seeking = false;

    SeekBar seekBar;
    private RoundedImageView coverImage;
    private ImageView actionButton;
    private long subId;

    private String timestamp;
    private String signature;
    private LessonDetailActivity lessonActivity;
    /**
     * Milliseconds. It is set on seek, reset in setDuration and on looping completion, and follows
     * the player's position on each tick.
     */
    long position;
    private boolean isFullScreen = false;
    /**
     * Marks that onPause paused a playing video. It is cleared when onResume restarts the video or
     * when the view is destroyed.
     */
    private boolean pausedOnPause = false;
    private int scaleMode = 1;

    public VideoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        initHandler();
        initView();
        initListener();
        initDatas();
        return rootView;
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.d(tag, "sufaceCreated()");
        // Binding the display here, rather than in initView, waits until the surface exists, which
        // setDisplay needs.
        player.setDisplay(holder);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.d(tag, "onPrepared()");
        // The surface is sized before start so the first frames use the scaled size. The progress
        // timer starts only now, once the duration is known.
        resetVideoRatio();
        mp.start();//开始播放视频
        initClickListeners();
    }

    //设置总时长
    private void setDuration(long duration) {
        this.duration = duration;
        this.position = 0;
        // Example: 125000 ms gives 2 minutes and 5 seconds, formatted as "02:05". A duration of 0
        // or less leaves durationText unchanged. Minutes are not split into hours, so 75 minutes
        // shows as "75:00".
        if (duration > 0) {
            long minutes = duration / 1000 / 60;
            long seconds = (duration / 1000) % 60;
            String time = "";
            if (minutes < 10) {
                time = "0" + minutes + ":";
            } else {
                time = minutes + ":";
            }

            if (seconds < 10) {
                time += "0" + seconds;
            } else {
                time += seconds;
            }
            durationText = time;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only a looping player resets the time; otherwise the last position stays shown.
        if (mp.isLooping()) {
            //循环
            this.position = 0;
            updateCurrentTime(0);
        }
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This undoes only the pause made in onPause, so a pause made with the play button stays.
        if (player != null) {
            if (pausedOnPause) {
                pausedOnPause = false;
                player.start();
            }
        }
    }


    @Override
    public void initListener() {
        super.initListener();

        actionButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        bottomBar.setOnClickListener(this);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
    }

    /**
     * 从媒体数据中读取视频分辨率，并进行等宽度或等高度缩放
     */
    public void resetVideoRatio() {

        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        double parentWidth;
        double parentHeight;
        // In full screen the video fits the whole screen; otherwise it fits the root view size
        // read in initView.
        if (!isFullScreen) {
            parentWidth = viewWidth;
            parentHeight = viewHeight;
        } else {
            parentWidth = screenWidth;
            parentHeight = screenHeight;
        }
        // The surface is rescaled when the video overflows the parent in either dimension or is
        // smaller in both; a video that matches one side and fits the other keeps its size.
        // Dividing by the larger ratio makes the result fit inside while touching one edge. A
        // 1280x720 video in a 640x480 view gives ratios 2 and 1.5, so it becomes 640x360.
        if (((videoWidth > parentWidth || videoHeight > parentHeight) || (videoWidth < parentWidth && videoHeight < parentHeight))) {

            float wRatio = (float) videoWidth / (float) parentWidth;
            float hRatio = (float) videoHeight / (float) parentHeight;

            LogUtils.d(tag, "wRatio:hRatio" + wRatio + "--" + hRatio);

            float ratio = Math.max(wRatio, hRatio);
            videoWidth = (int) Math.ceil((float) videoWidth / ratio);
            videoHeight = (int) Math.ceil((float) videoHeight / ratio);

            surfaceHolder.setFixedSize(videoWidth, videoHeight);

        }
    }

    @Override
    public void initView() {
        super.initView();
        // The timer and player are created here because initListener, which runs next, registers
        // this fragment's callbacks on the player.
        timer = new Timer();
        player = new MediaPlayer();

        seekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
        coverImage = (RoundedImageView) rootView.findViewById(R.id.video_riv);
        actionButton = (ImageView) rootView.findViewById(R.id.lesson_detail_action);
        surfaceView = (SurfaceView) rootView.findViewById(R.id.surfaceview);
        bottomBar = rootView.findViewById(R.id.player_bottom);
        lessonActivity = (LessonDetailActivity) getActivity();
        imageUrl = lessonActivity.getImgUrl();
        subId = lessonActivity.getSubId();
        playButton = (Button) rootView.findViewById(R.id.player_btn_begin);
        fullScreenButton = (Button) rootView.findViewById(R.id.player_btn_fullscreen);

        linkUrl = lessonActivity.getLinkStr();
        ImageLoader.getInstance().displayImage(imageUrl, coverImage, app.getCustomOptions(R.color.white));
        //为了动态改变视频的宽、高
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        viewWidth = ScreenUtils.getViewWidth(rootView);
        viewHeight = ScreenUtils.getViewHigh(rootView);

        surfaceHolder = surfaceView.getHolder();

        surfaceHolder.addCallback(this);
        // Newer platforms ignore this setting and pick the buffer type themselves; older ones need
        // it for video output.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);

    }

    private void initClickListeners() {//视频可以播放的时候
        // A cancelled Timer cannot schedule again, so a fresh one replaces it. Cancelling first
        // also stops ticks left over from an earlier prepare.
        timer.cancel();
        timer = new Timer();
        // The seek bar's range is the duration in milliseconds, so progress and position share one
        // unit.
        seekBar.setMax(player.getDuration());
        setDuration(player.getDuration());

        // Example: a lastPosition of 65000 seeks to 60000. A value from 1 to 5000 leaves position
        // at the 0 set by setDuration, so playback starts from the beginning. The seek uses the
        // bar's progress, which the bar keeps within its max.
        if (lastPosition != 0) {//传入一个播放时间
            if (lastPosition > 5000) {
                position = lastPosition - 5000;
            }
            seekBar.setProgress((int) position);
            player.seekTo(seekBar.getProgress());
        }
        ProgressHandler handler = new ProgressHandler(this);
        // The first tick runs at once, then one runs every 1000 ms.
        timer.schedule(new ProgressTask(this, handler), 0, 1000);

    }

    void updateCurrentTime(long position) {
        // The text changes only while the player is playing and the position is below the
        // duration; for example, 61000 becomes "01:01".
        if (position < duration) {
            if (player.isPlaying()) {
                long pos = position;
                long minutes = (pos / 1000) / 60;
                long seconds = (pos / 1000) % 60;

                currentTimeText = minutes + ":" + seconds;
                String currentTime = "";
                if (minutes < 10) {
                    currentTime = "0" + minutes + ":";
                } else {
                    currentTime = minutes + ":";
                }

                if (seconds < 10) {
                    currentTime += "0" + seconds;
                } else {
                    currentTime += seconds;
                }
                currentTimeText = currentTime;

            }
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.d(tag, "surfaceChanged()--width:" + width + "-------" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.d(tag, "surfaceDestroyed()");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Seeking is cleared last, so no tick overwrites the bar before the player has been sent
        // to the new position.
        player.seekTo(seekBar.getProgress());
        position = seekBar.getProgress();
        updateCurrentTime(position);

        seeking = false;
    }


    @Override
    public void onPause() {
        // The player pauses before super so it stops together with the fragment. Only a playing
        // video is marked, so a video that was already paused stays paused on return.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                pausedOnPause = true;
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before release so no new ticks are queued against the freed
        // player. The pause flag is cleared so a later onResume does not start it.
        timer.cancel();
        pausedOnPause = false;
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
        super.onDestroyView();
    }

    @Override
    public void initHandler() {
        super.initHandler();
    }

    @Override
    public void initDatas() {
        super.initDatas();

    }

    @Override
    public void requestNet() {
        super.requestNet();
    }

    public void getPosition() {
        LogUtils.d(tag, "getPosition()");
        if (player.isPlaying()) {
            player.getDuration();
            player.getCurrentPosition();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.player_btn_begin:
                //播放与暂停
                if (player.isPlaying()) {
                    player.pause();
                    playButton.setBackgroundResource(R.drawable.btn_pause_on);
                    playButton.setText("播放");
                } else {
                    player.start();
                    playButton.setBackgroundResource(R.drawable.btn_pause_off);
                    playButton.setText("暂停");
                }
                getPosition();

                break;
            case R.id.lesson_detail_action:
                //播放封面
                surfaceView.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                loadUserInfo();
                break;
        }
    }


    private void loadUserInfo() {
        try {
            // The timestamp is in whole seconds. The token is an HMAC-SHA1 over subId followed by
            // that timestamp, and both are sent as query parameters, so each tap signs a new URL.
            timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
            signature = CryptoUtils.hmacSha1(subId + timestamp, "YOUR_HMAC_KEY");
            // paramsMap comes from the base fragment, so it is cleared to drop earlier entries.
            paramsMap.clear();
            paramsMap.put("token", "" + signature);
            paramsMap.put("ts", "" + timestamp);
            String url = UrlUtil.getUrl(linkUrl, paramsMap);
            // reset returns the player to its idle state, which setDataSource requires, so a
            // second tap can load again. prepareAsync returns at once, and playback continues in
            // onPrepared.
            player.reset();
            try {
                player.setDataSource(url);
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {

        super.onRefresh();
    }


}
