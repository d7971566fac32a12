/*
 * Plays the videos of one series. It requests the series list, signs and requests a stream URL for
 * the chosen video, and plays that video with one MediaPlayer drawn onto a SurfaceView beside the
 * list. ResponseHandler parses the list and starts the first video; onPrepared then sizes and
 * starts it and begins a one-second Timer whose ProgressTickTask feeds ProgressHandler, which
 * moves the seek bar. initView must run before initListener and initDatas, because they use the
 * views and the MediaPlayer it creates. Taps toggle windowed and full-screen layouts, and onPause
 * and onResume pause, save and resume playback.
 */
package com.lanbevio.baobeiwansha.player;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.bean.SeriesResponseBean;
import com.lanbevio.baobeiwansha.listener.ScrollToTopAction;
import com.lanbevio.baobeiwansha.util.ApiConfig;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.widget.UltimateRecyclerView.CacheRecyclerView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

public class PlayerActivity extends BaseActivity
        implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener, ScrollToTopAction, PlayCallback, CacheRecyclerView.RecyclerViewListener {

    SurfaceView surfaceView;
    Button unlockButton;
    private static double SCALE_WIDE = 0.7368421052631579;
    private static double SCALE_NARROW = 0.6666666666666666;
    private View footerView;
    private SurfaceHolder surfaceHolder;
    private Button playButton;
    private Button backButton;
    private ImageView backgroundImage;//背景图
    private Button lockButton;//锁定按钮

    /**
     * Unmarked fields like this one are package-private, so ProgressHandler, ResponseHandler and
     * LockLongClickListener can read and write them directly.
     */
    MediaPlayer mediaPlayer;
    private String currentTime;
    private String totalTime;
    CacheRecyclerView recyclerView;
    private long duration;
    /**
     * Position in ms that ProgressHandler copies from the player on each tick and that seeking
     * sets; setDuration resets it to 0.
     */
    long currentPosition;
    private Timer progressTimer;
    /**
     * Set only when onPause really paused playback and cleared on every onResume, so a video the
     * user paused stays paused.
     */
    private boolean resumeOnReturn = false;//onPause时是否正在播放

    private RelativeLayout surfaceLayout;
    private TextView titleView;
    private View bgLayout;//展示背景图的
    SeekBar progressBar;
    private RelativeLayout surfaceContainer;//视频容器层
    private View topView;//顶部
    private View bottomView;//底部
    private View recyclerContainer;//播放列表区域
    private View leftLayout;
    private View blackBackground;
    private int screenWidth;//屏幕宽度
    private int screenHeight;//屏幕高度
    private Display display;
    /**
     * switchScreen flips this flag, and resetVideoRatio reads it to choose between the windowed
     * bounds and the whole screen.
     */
    private boolean fullScreen = false;//视频是否全屏
    private boolean unusedFlag = false;
    /**
     * Windowed-mode video bounds, computed in initView as the screen size minus the side list, the
     * margins and the top and bottom bars.
     */
    private int videoMaxWidth;//视频最大宽度
    private int videoMaxHeight;//视频最大高度
    boolean seeking = false;//是否正处于拖动进度条
    /**
     * While true, taps on the video only show or hide the unlock button; LockLongClickListener
     * clears it.
     */
    boolean locked = false;//当前屏幕是否被锁定
    RecordAdapter adapter;
    List<VideoBean> videoList;
    private long appId;
    private long seriesId;
    SeriesResponseBean videoData;
    private String pendingKey;
    VideoBean currentVideo;//当前播放的视频Bean
    /**
     * Cleared by the first successful list reply, so only that reply starts playback, and later
     * pages or refreshes leave the current video playing.
     */
    boolean firstLoad = true;
    private boolean unusedFlag2 = false;
    /**
     * Saved position in ms of the video passed in, which startProgressTimer seeks back toward once
     * the video is prepared.
     */
    long resumePosition;
    String videoName;
    String TAG = "MainActivity";
    /**
     * Unix time in whole seconds as a decimal string; it is sent as ts and signed together with
     * the vid to make token.
     */
    private String timestamp;
    private String token;
    private Handler responseHandler;
    private final int requestCode = 10001;
    /**
     * Next list page to request. ResponseHandler advances it after a full page and onRefresh
     * resets it to 1, while hasMore records whether the last page was full.
     */
    int page = 1;
    boolean hasMore = false;

    /**
     * Opens the player with no chosen video, so the first video of the loaded list plays from the
     * start.
     */
    public static void start(Context context, long seriesId, long appId) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("app_id", appId);
        context.startActivity(intent);
    }

    /**
     * Opens the player on a given video, which plays first and resumes from its saved position;
     * initIntent reads it back with getSerializableExtra.
     */
    public static void start(Context context, long seriesId, long appId, VideoBean videoBean) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("videoBean", videoBean);
        intent.putExtra("series_id", seriesId);
        intent.putExtra("app_id", appId);
        context.startActivity(intent);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        // Missing extras become ids of 0 and a null currentVideo, and a null currentVideo makes
        // the first list reply pick the list's first video.
        seriesId = intent.getLongExtra("series_id", 0);
        appId = intent.getLongExtra("app_id", 0);
        currentVideo = (VideoBean) intent.getSerializableExtra("videoBean");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(TAG);
        // Restarts playback only if onPause paused it, and rebuilds the tick timer only once a
        // prepared video has set a positive duration.
        if (mediaPlayer != null) {
            if (resumeOnReturn && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            resumeOnReturn = false;
            if (duration > 0) {
                progressTimer = new Timer();
                progressTimer.schedule(new ProgressTickTask(this, new ProgressHandler(this)), 0, 1000);
            }
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTheme() {
        super.initTheme();
        setContentView(R.layout.activity_player);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initHandler() {
        super.initHandler();
        responseHandler = new ResponseHandler(this);
    }

    /**
     * Picks one of the series' background pictures at random, for example index 0, 1 or 2 of three
     * URIs. It needs videoData loaded, and nextInt throws IllegalArgumentException when the
     * picture list is empty.
     */
    public void setBackground() {
        List<String> uris = videoData.getBg_pics();
        int position = uris.size();
        Random random = new Random();
        int pos = random.nextInt(position);
        ImageLoader.getInstance().displayImage(uris.get(pos), backgroundImage, app.getCustomOptions(R.color.app_main));
    }

    @Override
    public void initView() {
        super.initView();
        LogUtils.d(TAG, "initView()");
        videoList = new ArrayList<VideoBean>();
        // Created up front so that startProgressTimer and onPause have a Timer to cancel before
        // any video has been prepared.
        progressTimer = new Timer();
        backgroundImage = (ImageView) findViewById(R.id.player_bg);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        titleView = (TextView) findViewById(R.id.player_tv_title);
        surfaceContainer = (RelativeLayout) findViewById(R.id.sv_ll);
        blackBackground = findViewById(R.id.player_bg_black);
        surfaceLayout = (RelativeLayout) findViewById(R.id.player_rl_surface);
        leftLayout = findViewById(R.id.player_ll_left);
        bottomView = findViewById(R.id.player_bottom);
        recyclerContainer = findViewById(R.id.player_rv_recycler);
        topView = findViewById(R.id.player_top);
        playButton = (Button) findViewById(R.id.player_btn_begin);
        backButton = (Button) findViewById(R.id.player_btn_back);
        unlockButton = (Button) findViewById(R.id.player_btn_lock_off);
        lockButton = (Button) findViewById(R.id.player_btn_lock);
        bgLayout = findViewById(R.id.player_rl_bg);
        recyclerView = (CacheRecyclerView) findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordAdapter(this, videoList, this);
        adapter.setScrollToTopAction(this);
        recyclerView.setAdapter(adapter);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_load, null);
        recyclerView.setCacheSize(20);
        progressBar = (SeekBar) findViewById(R.id.seekbar);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);

        // A single MediaPlayer serves every video: playVideo resets it for each new source, and
        // onDestroy releases it.
        mediaPlayer = new MediaPlayer();
        display = getWindowManager().getDefaultDisplay();
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        int topH = getResources().getDimensionPixelOffset(R.dimen.player_top_h);
        int botomH = getResources().getDimensionPixelOffset(R.dimen.player_control_h);
        int rmH = getResources().getDimensionPixelOffset(R.dimen.margin_m);

        int rightW = getResources().getDimensionPixelOffset(R.dimen.player_right_w);
        int lmW = getResources().getDimensionPixelOffset(R.dimen.margin_lm);
        // Example: a 1920 by 1080 screen with a 500 side list, a 40 left margin, a 100 top bar,
        // 120 of controls and a 20 margin gives a 1380 by 820 area.
        videoMaxWidth = screenWidth - rightW - lmW;
        videoMaxHeight = screenHeight - topH - botomH - rmH * 2;
    }

    @Override
    protected void onDestroy() {
        // Only a playing player is stopped before release; after release the MediaPlayer cannot be
        // used again.
        if (mediaPlayer != null) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(TAG);
        // Writes the current position in ms into the VideoBean being played.
        if (currentVideo != null) {
            currentVideo.setVideo_has_play(mediaPlayer.getCurrentPosition());
        }
        if (progressTimer != null) {
            // A cancelled Timer cannot be rescheduled, so onResume and startProgressTimer make a new one.
            progressTimer.cancel();
        }
        // resumeOnReturn records that this pause came from the lifecycle and not from the user, so
        // onResume restarts only what was playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            resumeOnReturn = true;
        }
        super.onPause();
    }

    @Override
    public void initListener() {
        super.initListener();
        LogUtils.d(TAG, "initListener()");
        surfaceView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        // These listeners must be in place before playVideo calls prepareAsync, or onPrepared
        // would never run and the video would not start.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        unlockButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        recyclerView.enableDefaultSwipeRefresh(true);
        recyclerView.setDefaultOnRefreshListener(this);
        // Unlocking needs a long press. A plain tap on the unlock button reaches onClick, which
        // has no case for it.
        unlockButton.setOnLongClickListener(new LockLongClickListener(this));
    }

    @Override
    public void initDatas() {
        super.initDatas();
        requestNet();
    }

    @Override
    public void requestNet() {
        LogUtils.d(TAG, "requestNet()");
        super.requestNet();
        requestVideoList();
    }

    /**
     * Tag 69 is the value ResponseHandler matches to parse the list. params is shared with
     * playVideo, so it is cleared first to drop that call's vid, token and ts.
     */
    protected void requestVideoList() {
        params.clear();
        params.put("app_id", "" + appId);
        params.put("page", "" + page);
        params.put("series_id", "" + seriesId);
        String url = urlUtil.getUrl(ApiConfig.SERIES_URL, params);
        urlUtil.requestByGet(url, responseHandler, 69);
    }

    public void getPosition() {
        LogUtils.d(TAG, "getPosition()");
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.getDuration();
            mediaPlayer.getCurrentPosition();
        }
    }

    /**
     * Toggles between windowed and full-screen layouts: it hides or shows the surrounding views,
     * zeroes or restores the margins, and then resizes the video. fullScreen is updated before
     * resetVideoRatio in both branches, because that method reads it to pick the bounds.
     */
    public void switchScreen() {
        if (!fullScreen) {
            fullScreen = true;
            topView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            recyclerContainer.setVisibility(View.GONE);
            blackBackground.setVisibility(View.GONE);
            surfaceLayout.setBackgroundResource(R.color.surface_black);
            bgLayout.setVisibility(View.GONE);

            RelativeLayout.LayoutParams videoPlayLayoutParams = (RelativeLayout.LayoutParams) surfaceContainer.getLayoutParams();
            videoPlayLayoutParams.setMargins(0, 0, 0, 0);
            surfaceContainer.setLayoutParams(videoPlayLayoutParams);

            RelativeLayout.LayoutParams surfaceLayoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
            surfaceLayoutParams.setMargins(0, 0, 0, 0);
            surfaceView.setLayoutParams(surfaceLayoutParams);
            ScreenUtils.resetRLHighAndWidth(surfaceContainer, -1, screenHeight);
            resetVideoRatio();

        } else {
            topView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            recyclerContainer.setVisibility(View.VISIBLE);
            blackBackground.setVisibility(View.VISIBLE);
            int lmW = getResources().getDimensionPixelSize(R.dimen.margin_lm);
            RelativeLayout.LayoutParams videoPlayLayoutParams = (RelativeLayout.LayoutParams) surfaceContainer.getLayoutParams();
            videoPlayLayoutParams.setMargins(lmW, 0, 0, 0);
            surfaceContainer.setLayoutParams(videoPlayLayoutParams);

            // In windowed mode the surface gets a padding_s margin on every side inside its
            // container.
            int pddingSize = getResources().getDimensionPixelOffset(R.dimen.padding_s);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
            lp.setMargins(pddingSize, pddingSize, pddingSize, pddingSize);
            surfaceView.setLayoutParams(lp);
            surfaceLayout.setBackgroundResource(R.color.transparent);
            bgLayout.setVisibility(View.VISIBLE);
            fullScreen = false;
            resetVideoRatio();
        }
    }

    /**
     * Scales the surface to the largest size that fits the current area while keeping the video's
     * aspect ratio. It acts when the video is larger than the area in either dimension or smaller
     * in both; a video that matches one bound exactly and is smaller in the other keeps its size.
     */
    public void resetVideoRatio() {
        int mVideoWidth = mediaPlayer.getVideoWidth();
        int mVideoHeight = mediaPlayer.getVideoHeight();
        double windowHeight = 0;
        double windowWidth = 0;

        if (!fullScreen) {
            windowWidth = videoMaxWidth;
            windowHeight = videoMaxHeight;
        } else {
            windowWidth = screenWidth;
            windowHeight = screenHeight;
        }

        // scale the video to fit the available area while keeping its aspect ratio
        if ((mVideoWidth > windowWidth || mVideoHeight > windowHeight) || (mVideoWidth < windowWidth && mVideoHeight < windowHeight)) {
            // Example: a 1280 by 720 video in a 1000 by 600 area gives ratios 1.28 and 1.2.
            // Dividing by the larger one yields 1000 by 563, the ceiling of 562.5.
            float wRatio = (float) mVideoWidth / (float) windowWidth;
            float hRatio = (float) mVideoHeight / (float) windowHeight;
            LogUtils.d(TAG, "wRatio:hRatio" + wRatio + "--" + hRatio);
            float ratios = Math.max(wRatio, hRatio);

            int w = (int) Math.ceil(mVideoWidth / ratios);
            int h = (int) Math.ceil(mVideoHeight / ratios);
            surfaceHolder.setFixedSize(w, h);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.d(TAG, "sufaceCreated()");
        // The player can render only once the surface exists, so the display is attached here
        // rather than in initView.
        mediaPlayer.setDisplay(holder);
    }

    /**
     * Runs when the prepareAsync call from playVideo finishes. The length comes from the
     * VideoBean, not the player. setDuration must precede startProgressTimer because it zeroes
     * currentPosition, which the resume seek reads. It also dismisses the dialog that playVideo
     * showed.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.d(TAG, "onPrepared()");
        resetVideoRatio();
        mp.start();
        setDuration(currentVideo.getVideo_length());
        startProgressTimer();
        progressDialog.dismiss();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only a looping player has its counter reset to 0; otherwise nothing changes when
        // playback ends.
        if (mp.isLooping()) {
            currentPosition = 0;
            updateCurrentTime(currentPosition);
        }
    }

    private void startProgressTimer() {
        progressTimer.cancel();
        progressTimer = new Timer();
        // With the player's duration as the maximum, seek bar progress values are positions in ms.
        progressBar.setMax(mediaPlayer.getDuration());

        // resume a little before the saved position
        if (resumePosition != 0) {
            // Example: a resumePosition of 12000 sets currentPosition to 7000 and seeks to 7 s. A
            // value from 1 to 5000 leaves the 0 set by setDuration, so playback seeks to the
            // start.
            if (resumePosition > 5000) {
                currentPosition = resumePosition - 5000;
            }
            progressBar.setProgress((int) currentPosition);
            mediaPlayer.seekTo(progressBar.getProgress());
        }

        ProgressHandler handler = new ProgressHandler(this);
        ProgressTickTask task = new ProgressTickTask(this, handler);
        // The first tick runs at once and later ones every 1000 ms.
        progressTimer.schedule(task, 0, 1000);
    }

    /**
     * Stores the length in ms, zeroes the counter and formats the length as zero-padded minutes
     * and seconds: 754000 gives "12:34" and 65000 gives "01:05". Minutes are not folded into
     * hours, so 3700000 gives "61:40". A non-positive length leaves totalTime unchanged.
     */
    private void setDuration(long duration) {
        this.duration = duration;
        currentPosition = 0;
        if (duration > 0) {
            long totalSeconds = duration / 1000;
            long totalMinutes = totalSeconds / 60;
            totalSeconds = totalSeconds % 60;

            StringBuilder sb = new StringBuilder();
            if (totalMinutes < 10) {
                sb.append("0").append(totalMinutes).append(":");
            } else {
                sb.append(totalMinutes).append(":");
            }

            if (totalSeconds < 10) {
                sb.append("0").append(totalSeconds);
            } else {
                sb.append(totalSeconds);
            }
            totalTime = sb.toString();
        }
    }

    /**
     * Does nothing unless the time is below duration and the player is playing. Otherwise it
     * splits the ms into minutes and seconds and keeps the unpadded form in currentTime, so 65000
     * gives "1:5".
     */
    void updateCurrentTime(long currentTime) {
        if (currentTime < duration) {
            if (!mediaPlayer.isPlaying()) {
                return;
            }
        } else {
            return;
        }
        long totalSeconds = (currentTime) / 1000;
        long totalMinutes = totalSeconds / 60;
        totalSeconds = totalSeconds % 60;

        this.currentTime = totalMinutes + ":" + totalSeconds;

        StringBuilder sb = new StringBuilder();
        if (totalMinutes < 10) {
            sb.append("0").append(totalMinutes).append(":");
        } else {
            sb.append(totalMinutes).append(":");
        }

        if (totalSeconds < 10) {
            sb.append("0").append(totalSeconds);
        } else {
            sb.append(totalSeconds);
        }
        String formattedTime = sb.toString();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    /**
     * The player seeks only when the drag ends, because onProgressChanged does nothing, so
     * intermediate values during a drag never reach it.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mediaPlayer.seekTo(seekBar.getProgress());
        currentPosition = seekBar.getProgress();
        updateCurrentTime(currentPosition);
        seeking = false;
    }

    @Override
    public void onClick(View v) {
        LogUtils.d(TAG, "onClick()");
        switch (v.getId()) {
            case R.id.surfaceview:
                // While locked, taps show or hide the unlock button instead of changing the
                // layout.
                if (locked) {
                    if (unlockButton.getVisibility() == View.VISIBLE) {
                        unlockButton.setVisibility(View.GONE);
                    } else {
                        unlockButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    switchScreen();
                }
                break;
            case R.id.player_btn_begin:
                // The button's label and background switch to match the new state after each tap.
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
            case R.id.player_btn_back:
                finish();
                break;
            // Locking shows the unlock button and toggles the layout through switchScreen;
            // LockLongClickListener undoes these steps.
            case R.id.player_btn_lock:
                locked = true;
                unlockButton.setVisibility(View.VISIBLE);
                switchScreen();
                break;

            default:
                break;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.d(TAG, "surfaceChanged()--width:" + width + "-------" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.d(TAG, "surfaceDestroyed()");
    }

    /**
     * Resets to page 1 so that ResponseHandler replaces the list instead of appending to it.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        hasMore = false;
        requestNet();
    }

    @Override
    public void loadMore(int currentPage, int totalItemsCount) {

    }

    /**
     * Signs and requests the stream for one video. The token is HMAC-SHA1 over the vid followed
     * directly by the seconds timestamp, and both are put in the query with the app id. The
     * progress dialog shown here is dismissed by onPrepared or by any of the catch branches.
     */
    void playVideo(VideoBean videoBean) {
        try {
            progressDialog.show();
            timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();

            token = CryptoUtils.hmacSha1(videoBean.getVideo_youku_vid() + timestamp, "YOUR_HMAC_KEY");
            ///开始播放前，将视频名称显示在视频播放框上面
            titleView.setText(videoBean.getVideo_name());

            params.clear();
            params.put("app_id", "" + appId);
            params.put("vid", "" + videoBean.getVideo_youku_vid());
            params.put("token", "" + token);
            //时间戳
            params.put("ts", "" + timestamp);

            String url = urlUtil.getUrl(ApiConfig.VIDEO_MP4_URL, params);
            // reset returns the reused player to its idle state, because setDataSource is only
            // allowed there and would throw IllegalStateException after a previous video.
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }

    }


    /**
     * currentVideo is set before playVideo so that onPrepared reads this video's length; the
     * background is then redrawn at random.
     */
    @Override
    public void play(VideoBean videoBean) {
        currentVideo = videoBean;
        playVideo(videoBean);
        setBackground();
    }

    private void onVideoChanged(VideoBean videoBean) {
    }

    @Override
    public void scroll(int currentPos) {
        recyclerView.scrollVerticallyToPosition(currentPos);
    }
}
