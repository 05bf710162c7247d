package com.dalmevio.mse.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * 视频播放器：VideoView 加标题、底部控制条（MediaController）、加载圈与出错提示层（fl_error）。
 * 播放结束、出错等经 VideoPlayCallbackImpl 通知使用者
 */
public class SuperVideoPlayer extends RelativeLayout {

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();

        void onError();
    }

    /** 出错提示层：出错后显示（使用者可先重试），视频准备好时隐藏；点击后由使用者重新取地址播放 */
    public static FrameLayout fl_error;

    private final FrameLayout errorLayout;

    private static final int UPDATE_INTERVAL = 500;

    private final VideoView videoView;
    private final MediaController mediaController;
    private final TextView titleView;
    private final ProgressBar loadingView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoPlayCallbackImpl videoPlayCallback;
    private boolean isSeeking = false;
    private boolean isFirst = true;
    private int seekOnPrepared = 0;

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            if (!isSeeking) {
                mediaController.setProgress(videoView.getCurrentPosition(), videoView.getDuration());
            }
            mediaController.setPlayState(videoView.isPlaying());
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(videoView, videoParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(20, 20, 20, 20);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ALIGN_PARENT_TOP);
        addView(titleView, titleParams);

        mediaController = new MediaController(context);
        LayoutParams controllerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controllerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mediaController, controllerParams);

        loadingView = new ProgressBar(context);
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(CENTER_IN_PARENT);
        addView(loadingView, loadingParams);
        loadingView.setVisibility(GONE);

        errorLayout = new FrameLayout(context);
        fl_error = errorLayout;
        fl_error.setBackgroundColor(0xCC000000);
        TextView errorText = new TextView(context);
        errorText.setTextColor(Color.WHITE);
        errorText.setText("视频加载失败，点击重试");
        fl_error.addView(errorText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(fl_error, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fl_error.setVisibility(GONE);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingView.setVisibility(GONE);
                errorLayout.setVisibility(GONE);
                if (seekOnPrepared > 0) {
                    videoView.seekTo(seekOnPrepared);
                    seekOnPrepared = 0;
                }
                videoView.start();
                mediaController.setPlayState(true);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaController.setPlayState(false);
                if (videoPlayCallback != null) {
                    videoPlayCallback.onPlayFinish();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loadingView.setVisibility(GONE);
                fl_error = errorLayout;
                if (videoPlayCallback != null) {
                    videoPlayCallback.onError();
                }
                // 出错提示层留到视频准备好为止，点击时由使用者重新取地址
                errorLayout.setVisibility(VISIBLE);
                return true;
            }
        });
    }

    public void setVideoName(String name) {
        titleView.setText(name);
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        this.videoPlayCallback = callback;
    }

    public void setExpandAndScaleCallback(MediaController.MediaControlImpl mediaControl) {
        mediaController.setMediaControl(mediaControl);
    }

    public void loadAndPlay(Context context, Uri uri, int seekTime) {
        loadAndPlay(uri, seekTime);
    }

    /**
     * @param seekTime 开始位置（毫秒）
     */
    public void loadAndPlay(Uri uri, int seekTime) {
        errorLayout.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        seekOnPrepared = seekTime;
        videoView.setVideoURI(uri);
        handler.removeCallbacks(updateProgress);
        handler.post(updateProgress);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void pausePlay(boolean isShowController) {
        videoView.pause();
        mediaController.setPlayState(false);
        mediaController.setVisibility(isShowController ? VISIBLE : mediaController.getVisibility());
    }

    public void goOnPlay() {
        videoView.start();
        mediaController.setPlayState(true);
    }

    public void seekToPlay(int time) {
        videoView.seekTo(time);
        videoView.start();
    }

    public int getCurrntTime() {
        return videoView.getCurrentPosition();
    }

    public void seekBarStart() {
        isSeeking = true;
    }

    public void seekBarStop() {
        isSeeking = false;
    }

    /**
     * @param progress 进度百分比（0-100）
     */
    public void seekBarMove(int progress) {
        int duration = videoView.getDuration();
        if (duration > 0) {
            int position = (int) (duration * (long) progress / 100);
            videoView.seekTo(position);
            mediaController.setProgress(position, duration);
        }
    }

    /**
     * @param seconds 前进（正）或后退（负）的秒数
     */
    public void addVideoPosition(int seconds) {
        int duration = videoView.getDuration();
        int position = videoView.getCurrentPosition() + seconds * 1000;
        if (position < 0) {
            position = 0;
        }
        if (duration > 0 && position > duration) {
            position = duration;
        }
        videoView.seekTo(position);
    }

    public void setBigSmall(boolean isBig) {
        mediaController.setPageType(isBig);
        if (videoPlayCallback != null) {
            videoPlayCallback.onSwitchPageType();
        }
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
        if (!isFirst) {
            mediaController.setPageType(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(updateProgress);
    }
}
