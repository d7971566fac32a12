/*
 * Plays a lesson's audio inside the lesson detail activity, with a spinning cover image, a seek
 * bar and a bottom control bar that hides itself. Nothing streams until the action button is
 * tapped. That tap resets the MediaPlayer, sets the activity's link as the data source and
 * prepares asynchronously. onPrepared then starts playback, schedules a one-second timer whose
 * task posts progress messages to a handler, and hides the bar after three seconds. The seeking
 * flag is shared with the timer task so ticks stop during drags, and pause and resume follow the
 * fragment lifecycle.
 */
package com.lanbevio.baobeiwansha.lesson.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.lesson.activity.LessonDetailActivity;
import com.lanbevio.baobeiwansha.ui.BaseFragment;
import com.lanbevio.baobeiwansha.util.LogUtils;
import com.lanbevio.baobeiwansha.util.ScreenUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioFragment extends BaseFragment implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {
    private RoundedImageView audioImage;
    private RoundedImageView audioRoundedImage;
    private Animation rotateAnimation;
    private Button fullscreenButton;
    /**
     * Created in initView so that onPrepared and onDestroyView can cancel it; replaced with a
     * fresh Timer on each prepare, because a cancelled Timer cannot schedule again.
     */
    private Timer progressTimer;
    /**
     * Last position in ms chosen by a seek-bar drag or the start-position logic; reset to 0 when a
     * looping track completes.
     */
    private long seekPosition;
    private long lastPosition;
    private Button playButton;
    /**
     * Start position in ms; when nonzero, playback resumes five seconds before it.
     */
    private long startPosition;
    private int screenWidth;
    private int screenHeight;
    private View parentView;
    private ImageView actionButton;
    private View actionLayout;
    /**
     * Package-private so AudioHidePanelRunnable and AudioToggleClickListener can change its
     * visibility.
     */
    View bottomView;
    private View imageBackground;
    private final int progressMessageWhat = 10003;
    private String imgUrl;
    /**
     * Read by the timer task on its own thread; true from the start of a seek-bar touch until its
     * release.
     */
    boolean isSeeking = false;
    /**
     * Set only when onPause actually paused a playing player, so onResume restarts only what it
     * stopped.
     */
    private boolean resumePlayback = false;
    /**
     * Package-private so AudioProgressHandler can poll it; created in initView and released in
     * onDestroyView.
     */
    MediaPlayer mediaPlayer;
    SeekBar seekBar;
    private LessonDetailActivity lessonActivity;

    public AudioFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_audio, container, false);
        // Order matters: initView creates the MediaPlayer and views that initListener then wires
        // up.
        initHandler();
        initView();
        initListener();
        initDatas();
        // The static isBigScreen flag carries full-screen mode across fragments, so a new fragment
        // opens already resized.
        if(LessonDetailActivity.isBigScreen){
            fullScreen();
        }
        return rootView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar's max is the track duration in ms, so its progress maps directly to a seek
        // target.
        mediaPlayer.seekTo(seekBar.getProgress());
        seekPosition = seekBar.getProgress();
        // Clearing the flag lets the next timer tick move the bar again.
        isSeeking = false;
    }

    public void resore() {

    }

    @Override
    public void onDestroyView() {
        // stop is only called while playing. An IllegalStateException from the player's state is
        // logged and does not block super.onDestroyView. The progress timer stops with the player.
        progressTimer.cancel();
        if(mediaPlayer != null){
            try {
                mediaPlayer.isPlaying();
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } finally {
                mediaPlayer.release();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        LogUtils.debug(tag,"onPrepared()");
        // prepareAsync leads here once the stream is ready; the panel is scheduled to hide three
        // seconds after playback begins.
        hidePanelDelayed();
        this.mediaPlayer.start();
        initClickListeners();
    }

    private void initClickListeners() {
        // The old timer is cancelled and replaced, so preparing again never leaves two tasks
        // ticking.
        progressTimer.cancel();
        progressTimer = new Timer();
        // The duration is known only after preparing, which is why the max is set here rather than
        // in initView.
        seekBar.setMax(mediaPlayer.getDuration());
        if(startPosition != 0){
            // For example, startPosition 12000 gives seekPosition 7000; a nonzero value of 5000 or
            // less leaves seekPosition as it was and seeks there.
            if(startPosition > 5 * 1000){//从用户记录的位置减去5秒后开始播放
                seekPosition = startPosition - 5 * 1000;
            }
            seekBar.setProgress((int)seekPosition);
            mediaPlayer.seekTo(seekBar.getProgress());
        }

        //定时执行task,调用handler 更新播放进度条
        Handler handler = new AudioProgressHandler(this);
        TimerTask task = new AudioProgressTimerTask(this, handler);
        // The first tick runs at once, then one every 1000 ms.
        progressTimer.schedule(task, 0, 1000);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Only a looping player resets the remembered seek position to 0; a non-looping one keeps
        // its last value.
        if(this.mediaPlayer.isLooping()){
            seekPosition = 0;
        }
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        // Playback restarts only if onPause paused it, so a track the user paused stays paused.
        if(mediaPlayer != null && resumePlayback){
            resumePlayback = false;
            mediaPlayer.start();
        }
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(tag);
        if(mediaPlayer != null){
            try {
                // isPlaying throws IllegalStateException in some player states; the exception is
                // printed and the pause is skipped.
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    resumePlayback = true;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        super.onPause();
    }

    @Override
    public void initListener() {
        super.initListener();
        fullscreenButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        // The fragment receives the prepared, completion and seek-bar callbacks itself; it must
        // run after initView, which creates the player and views.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        progressTimer = new Timer();
        mediaPlayer = new MediaPlayer();
        parentView = rootView.findViewById(R.id.parent);
        playButton = (Button) rootView.findViewById(R.id.player_btn_begin);

        fullscreenButton = (Button) rootView.findViewById(R.id.player_btn_fullscreen);
        // The host must be LessonDetailActivity; through it the fragment gets the image URL here
        // and the audio link later.
        lessonActivity = (LessonDetailActivity) getActivity();

        seekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
        bottomView = rootView.findViewById(R.id.player_bottom);
        audioRoundedImage = (RoundedImageView) rootView.findViewById(R.id.audio_riv);
        actionButton = (ImageView) rootView.findViewById(R.id.audio_action);
        actionLayout = rootView.findViewById(R.id.audio_rl_action);
        imageBackground = rootView.findViewById(R.id.audio_img_bg);
        audioImage = (RoundedImageView) rootView.findViewById(R.id.audio_default_riv);
        imgUrl = lessonActivity.getImgUrl();
        // The spinning cover uses a white placeholder while loading; the static image below uses a
        // pink one.
        ImageLoader.getInstance().displayImage(imgUrl, audioRoundedImage, app.getCustomOptions(R.color.white));
        ImageLoader.getInstance().displayImage(imgUrl + "ddd", audioImage, app.getCustomOptions(R.color.audio_pink));
        rotateAnimation = AnimationUtils.loadAnimation(context,
                R.anim.audio_roate);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the spin at a constant speed with no easing at each repeat.
        rotateAnimation.setInterpolator(lin);

        screenHeight = ScreenUtils.getScreenHeight(context);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    /**
     * Only starts the cover's rotation animation, and only if the animation was loaded.
     */
    private void loadUserInfo() {
        if (rotateAnimation != null) {
            audioRoundedImage.startAnimation(rotateAnimation);
        }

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

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.player_btn_begin:
                // Pausing stops the spin and switches the button to its play label; starting
                // restarts the spin and shows the pause label.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    audioRoundedImage.clearAnimation();
                    playButton.setBackgroundResource(R.drawable.btn_pause_on);
                    playButton.setText("播放");
                } else {
                    loadUserInfo();
                    mediaPlayer.start();
                    playButton.setBackgroundResource(R.drawable.btn_pause_off);
                    playButton.setText("暂停");
                }
                break;
            case R.id.player_btn_fullscreen:
                // Flips the shared static flag so the mode persists across fragments, then swaps
                // the button's icon and label before resizing.
                LessonDetailActivity.isBigScreen = !LessonDetailActivity.isBigScreen;
                if (LessonDetailActivity.isBigScreen) {
                    fullscreenButton.setBackgroundResource(R.drawable.iv_fullscreen);
                    fullscreenButton.setText("小屏");
                } else {
                    fullscreenButton.setBackgroundResource(R.drawable.iv_smallscreen);
                    fullscreenButton.setText("全屏");
                }

                fullScreen();
                break;
            case R.id.audio_action:
                // First tap on the cover: it hides the start overlay, shows the bar, starts
                // streaming and schedules the bar to hide. From then on, taps on the root view
                // toggle the bar.
                loadUserInfo();
                actionLayout.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                playAudioByNet();
                hidePanelDelayed();
                setBottomViewListener();
            default:
                break;
        }
    }

    public void setBottomViewListener() {
        rootView.setOnClickListener(new AudioToggleClickListener(this));
    }

    public void fullScreen() {
        // Delegates resizing of the parent, bottom bar and background views to the activity's
        // resetScreen.
        lessonActivity.resetScreen(parentView, bottomView, imageBackground);
    }

    public void playAudioByNet() {
        String linkStr = lessonActivity.getLinkStr();
        // reset returns the player to idle, which setDataSource requires, so a second tap does not
        // throw.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(linkStr);
            // prepareAsync returns at once and playback starts in onPrepared. An IOException from
            // setDataSource is only printed, which leaves the player idle with no callback.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void hidePanelDelayed() {
        // A Handler created here binds to the calling thread's looper. Earlier posts are not
        // cancelled, so each call adds another pending hide 3000 ms out.
        Handler handler = new Handler();
        handler.postDelayed(new AudioHidePanelRunnable(this), 3000);
    }
}
