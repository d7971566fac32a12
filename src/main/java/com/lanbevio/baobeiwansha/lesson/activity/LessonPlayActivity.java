/*
 * Full-screen lesson video player. initIntent reads subId, the link and the last-played position,
 * signs the link with a timestamp token and starts preparing the shared MediaPlayer
 * asynchronously. onPrepared then sizes the surface, starts playback and starts a one-second
 * progress timer, resuming a little before the saved position. The seek bar, the play button, the
 * back key and the full-screen button all act on that player. Leaving by back or by the
 * full-screen button returns code 200 with the current position as videoLength. A non-looping
 * video that plays to its end returns isFullScreen instead.
 */
package com.lanbevio.baobeiwansha.lesson.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;

import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.activity.BaseActivity;
import com.lanbevio.baobeiwansha.player.CryptoUtils;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;
import com.lanbevio.baobeiwansha.util.UrlUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Timer;

/**
 * Description:  课程播放类
 * Explain: 属于全屏播放类，需要设置全屏显示
 */
public class LessonPlayActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {

    private String logTag = LessonPlayActivity.class.getSimpleName();
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Replaced in startProgressTimer, because a cancelled Timer cannot schedule new tasks.
     */
    private Timer timer;
    MediaPlayer mediaPlayer;
    private Button playButton;
    SeekBar seekBar;
    private Button fullscreenButton;
    private View parentView;
    private int screenWidth;
    private int screenHeight;
    /**
     * Position in ms that is sent back as videoLength. It is set from the resume point and from
     * seek-bar drops, and reset to 0 when a looping player completes.
     */
    long currentPosition;
    /**
     * Video duration in ms, which is also the seek bar maximum; updateTimeLabel formats only
     * positions below it.
     */
    private long maxPosition;
    private String timeLabel;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch, marking a drag in progress.
     */
    boolean seeking = false;
    View bottomView;
    private long recordLength;//上次播放的视频进度
    /**
     * Current Unix time in seconds as decimal text, sent as ts and signed together with subId.
     */
    private String timestamp;
    private String token;
    private long subId;
    /**
     * Unsigned video URL from the linkStr extra; requestPlayUrl adds the ts and token query
     * parameters to it.
     */
    private String link;
    private boolean reservedFlag = false;//备用变量
    private String reservedStringA;
    private int reservedIntA;
    private int reservedIntB;

    /**
     * 请求code
     */
    private final int requestCode = 10002;


    /**
     * 启动课程播放(需要返回运行结果)
     */
    public static void startForResult(Activity activity, String vlink, long subId, long videoLength) {
        Intent intent = new Intent();
        intent.putExtra("subId",subId);
        // The caller's last position in ms; start() omits this extra, so initIntent falls back to
        // 0 and playback begins at the start.
        intent.putExtra("recordLength", videoLength);
        intent.putExtra("linkStr", vlink);
        intent.setClass(activity, LessonPlayActivity.class);
        // Request code 74 lets the caller's onActivityResult recognise this player's result, which
        // carries code 200 with videoLength or isFullScreen.
        activity.startActivityForResult(intent, 74);
    }


    /**
     * 启动课程播放
     *
     * @param context 上下文
     */
    public static void start(Context context, long subId, String vlink) {
        // Uses plain startActivity, so no result reaches the caller, and no recordLength is
        // passed.
        Intent intent = new Intent();
        intent.putExtra("subId", subId);
        intent.putExtra("linkStr", vlink);
        intent.setClass(context, LessonPlayActivity.class);
        context.startActivity(intent);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        // Hides the status bar so the video can use the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    protected void initTheme() {
        super.initTheme();
        setContentView(R.layout.activity_lesson_player);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // requestWindowFeature only takes effect before content is set, so initWindow has to run
        // before initTheme calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The player is stopped only while playing, then always released. It must not be touched
        // after release. The progress timer stops with the player.
        timer.cancel();
        if (mediaPlayer != null) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        // Missing extras fall back to 0, and a recordLength of 0 means no resume seek later.
        subId = intent.getLongExtra("subId", 0);
        link = intent.getStringExtra("linkStr");
        recordLength = intent.getLongExtra("recordLength", 0);
        // requestPlayUrl uses mediaPlayer and params, so initView must already have created the
        // player before initIntent runs.
        requestPlayUrl();

    }

    @Override
    public void initHandler() {
        super.initHandler();
    }

    @Override
    public void initView() {
        super.initView();
        timer = new Timer();
        mediaPlayer = new MediaPlayer();
        parentView = findViewById(R.id.parent);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        bottomView = findViewById(R.id.player_bottom);
        playButton = (Button) findViewById(R.id.player_btn_begin);
        fullscreenButton = (Button) findViewById(R.id.player_btn_fullscreen);
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
    }


    /**
     * Builds a signed play URL and hands it to the player. Any encoding, key or algorithm failure,
     * or any IOException, is only printed; the player then never prepares, onPrepared never runs
     * and the loading view stays up.
     */
    private void requestPlayUrl() {

        try {
            timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
            // The signed text is subId followed directly by ts; for example, subId 12 with ts 1000
            // signs the string "121000".
            token = CryptoUtils.hmacSha1(subId+timestamp, "HMAC_KEY_PLACEHOLDER");
            // params is shared, so it is cleared first to keep earlier entries out of this URL.
            params.clear();
            params.put("token", "" + token);
            params.put("ts", "" + timestamp);
            String url = UrlUtil.getUrl(this.link, params);
            // reset returns the player to its idle state, which setDataSource requires if the
            // player has been used before.
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(url);
                // prepareAsync returns at once, and playback continues in onPrepared through the
                // listener registered in initListener.
                mediaPlayer.prepareAsync();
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
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.d(logTag, "sufaceCreated()");
        // Frames can only be drawn once the surface exists, so the display is attached here rather
        // than in initView.
        mediaPlayer.setDisplay(holder);
    }


    public void setBgBlack() {
        parentView.setBackgroundResource(R.color.black_hh);
    }

    private void setupControlAutoHide() {
        // Attaches PlayToggleClickListener to the video surface and posts HidePlayBarRunnable
        // once, 3000 ms later, on a main-thread Handler; each call to onPrepared posts another
        // runnable.
        surfaceView.setOnClickListener(new PlayToggleClickListener(this));
        new Handler().postDelayed(new HidePlayBarRunnable(this), 3000);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        // A looping player resets its position to 0. Otherwise the activity ends with code 200 and
        // isFullScreen=true, and no videoLength is sent.
        if (mediaPlayer.isLooping()) {
            currentPosition = 0;
            updateTimeLabel(0);
        } else {
            Intent intent = new Intent();
            intent.putExtra("isFullScreen", true);
            setResult(200, intent);
            finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.logTag); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        // isPlaying and pause throw IllegalStateException when the player is in an invalid state,
        // so the exception is caught and the pause continues to the analytics calls.
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        MobclickAgent.onPageEnd(this.logTag); //统计页面
        MobclickAgent.onPause(this);          //统计时长
        super.onPause();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.d(logTag, "surfaceChanged()--width:" + width + "-------" + height);

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        LogUtils.d(logTag, "surfaceDestroyed()");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek bar maximum equals the duration in ms, so progress is already a millisecond
        // position; for example, progress 30000 seeks to 30 s.
        mediaPlayer.seekTo(seekBar.getProgress());
        currentPosition = seekBar.getProgress();
        updateTimeLabel(currentPosition);
        seeking = false;
    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        LogUtils.d(logTag, "onPrepared()");
        // Video dimensions are only known after preparation, so the surface is resized here. The
        // timer starts after start(), so its duration read and resume seek act on a prepared
        // player.
        resetVideoRatio();
        setBgBlack();
        setupControlAutoHide();
        mediaPlayer.start();
        startProgressTimer();
        loading.dimiss();
    }

    private void startProgressTimer() {
        // A cancelled Timer cannot schedule again, so a new one replaces it.
        timer.cancel();
        timer = new Timer();
        seekBar.setMax(mediaPlayer.getDuration());
        maxPosition = mediaPlayer.getDuration();
        // A saved position of 65000 ms resumes at 60000. A value from 1 to 5000 leaves
        // currentPosition unchanged (0 on first play), so the bar is set to that value and
        // playback is sought there.
        if (recordLength != 0) {
            if (recordLength > 5000) {
                currentPosition = recordLength - 5000;
            }
            seekBar.setProgress((int) currentPosition);
            mediaPlayer.seekTo(seekBar.getProgress());
        }
        PlayProgressHandler playProgressHandler = new PlayProgressHandler(this);
        PlayProgressTimerTask playProgressTimerTask = new PlayProgressTimerTask(this,playProgressHandler);
        // The task first runs immediately and then every 1000 ms on the Timer's own thread, and it
        // receives PlayProgressHandler.
        timer.schedule(playProgressTimerTask, 0, 1000);
    }

    void updateTimeLabel(long progress) {
        // Example: 125000 ms is 125 s, so minute 2 and seconds 5, giving "02:05". timeLabel holds
        // the padded "02:05".
        if (progress < maxPosition && mediaPlayer.isPlaying()) {
            // Reached only below maxPosition while the player is playing; otherwise timeLabel
            // keeps its previous value.
            long time = progress / 1000;
            long minute = time / 60;
            long seconds = time % 60;
            timeLabel = minute + ":" + seconds;
            String formatted;
            if (minute < 10) {
                formatted = 0 + "" + minute + ":";
            } else {
                formatted = minute + ":";
            }
            if (seconds < 10) {
                formatted = formatted + 0 + "" + seconds;
            } else {
                formatted = formatted + seconds;
            }
            timeLabel = formatted;
        }
    }

    /**
     * Fits the video to the screen and keeps its aspect ratio. Dividing both sides by the larger
     * of the two size ratios makes one side match the screen and leaves the other inside it. For
     * example, a 960x540 video on a 1920x1200 screen gives ratios 0.5 and 0.45, so it is scaled by
     * 1/0.5 to 1920x1080.
     */
    public void resetVideoRatio() {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        double avthWidth = screenWidth;
        double avtHeight = screenHeight;
        // The resize is skipped only when the video fits within the screen in both dimensions and
        // exactly matches it in at least one.
        if (videoWidth > avthWidth || videoHeight > avtHeight || videoWidth < avthWidth && videoHeight < avtHeight) {
            float widthRatio = (float) videoWidth / (float) avthWidth;
            float heightRatio = (float) videoHeight / (float) avtHeight;
            LogUtils.d(logTag, "wRatio:hRatio" + widthRatio + "--" + heightRatio);
            float ratio = Math.max(widthRatio, heightRatio);
            videoWidth = (int) Math.ceil((float) videoWidth / ratio);
            videoHeight = (int) Math.ceil((float) videoHeight / ratio);
            surfaceHolder.setFixedSize(videoWidth, videoHeight);
        }
    }

    /**
     * The activity itself receives button clicks, seek bar events and the player's prepared and
     * completion callbacks. Clicks on the bottom bar match neither case in onClick.
     */
    @Override
    public void initListener() {
        super.initListener();
        fullscreenButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        bottomView.setOnClickListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.player_btn_begin:
                // After each toggle the button shows the action of the next tap: after pausing it
                // reads 播放 (play), and after starting it reads 暂停 (pause).
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playButton.setBackgroundResource(R.drawable.btn_pause_on);
                    playButton.setText("播放");
                } else {
                    mediaPlayer.start();
                    playButton.setBackgroundResource(R.drawable.btn_pause_off);
                    playButton.setText("暂停");
                }
                break;
            case R.id.player_btn_fullscreen:
                // Clears LessonDetailActivity.isBigScreen and returns code 200 with the current
                // position as videoLength, so the caller can resume from the same point.
                LessonDetailActivity.isBigScreen = false;
                Intent intent = new Intent();
                intent.putExtra("videoLength",this.currentPosition);
                setResult(200,intent);
                finish();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back behaves like the full-screen button, so the caller gets videoLength on either
            // way out.
            case KeyEvent.KEYCODE_BACK://按返回结束播放
                LessonDetailActivity.isBigScreen = false;
                Intent intent = new Intent();
                intent.putExtra("videoLength",this.currentPosition);
                setResult(200,intent);
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initDatas() {
        super.initDatas();
    }
}
