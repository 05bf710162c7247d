/*
 * Builds an audio progress bar view from a DetailDataEntity: the constructor inflates the layout,
 * sizes and colors it, and starts playing the entity's URI through one MediaPlayer held in a
 * static field, so every instance drives the same player. Once playback is prepared, setting()
 * sets the seek bar range to the duration in milliseconds and starts a handler loop that moves the
 * bar and the elapsed-time label to the player's position once a second. Dragging the bar suspends
 * those updates and seeks on release. stop() releases the shared player and ends the loop, after
 * which a new instance creates a fresh player.
 */
package com.dalmevio.mse.definewidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.DetailDataEntity;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WidgetProgress implements SeekBar.OnSeekBarChangeListener {
    private Context context;
    View view;
    TextView starttime, endtime;
    SeekBar seekBar;
    RelativeLayout rl_progress;
    /**
     * Shared by all instances; created lazily in the constructor and set to null by stop().
     */
    static MediaPlayer mediaPlayer;
    /**
     * Sends handler a message to refresh the UI, then reschedules itself one second later, so once
     * posted it repeats until removed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Message message = Message.obtain();
            handler.sendMessage(message);
            handler.postDelayed(runnable, 1000);

        }
    };
    /**
     * True while the user drags the thumb; handleMessage then leaves the bar alone so the drag is
     * not overwritten.
     */
    boolean isTracking = false;

    public WidgetProgress(Context context, DetailDataEntity dataBean) {
        this.context = context;
        view = View.inflate(context, R.layout.widget_progress, null);

        starttime = view.findViewById(R.id.starttime);
        rl_progress = view.findViewById(R.id.rl_progress);
        seekBar = view.findViewById(R.id.seekBar);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        if (dataBean.getWidth() > 0) {
            ViewGroup.LayoutParams layoutParams = rl_progress.getLayoutParams();
            layoutParams.width = DisplayUtil.dip2px(context, dataBean.getWidth());
            rl_progress.setLayoutParams(layoutParams);
        }
        // Heights of 40 or less keep the layout's own height.
        if (dataBean.getHeight() > 40) {
            ViewGroup.LayoutParams layoutParams = rl_progress.getLayoutParams();
            layoutParams.height = DisplayUtil.dip2px(context, dataBean.getHeight());
            rl_progress.setLayoutParams(layoutParams);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setSeekBarColor(seekBar, dataBean.getSecondaryProgress_color(), dataBean.getProgress_color());
        }
        // Only values that begin with '#' are applied; any other background string is ignored.
        if (!IsNullOrEmpty.isEmpty(dataBean.getBackground_color()) && dataBean.getBackground_color().startsWith("#")) {
            rl_progress.setBackgroundColor(Color.parseColor(dataBean.getBackground_color()));
        }

        endtime = view.findViewById(R.id.endtime);
        seekBar.setOnSeekBarChangeListener(this);
        if (!IsNullOrEmpty.isEmpty(dataBean.getUri())) {
            startmusic(dataBean.getUri());
        }

    }

    /**
     * Tints layer 0 with bfColor, and layer 2 plus the thumb with ylColor; layer 1 is untouched,
     * and an empty color leaves its layers as they are.
     */
    public void setSeekBarColor(SeekBar seekBar, String bfColor, String ylColor) {

        LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        if (!IsNullOrEmpty.isEmpty(bfColor)) {
            layerDrawable.getDrawable(0).setColorFilter(Color.parseColor(bfColor), PorterDuff.Mode.SRC_ATOP);//获取第一层的LayerDrawable
        }
        if (!IsNullOrEmpty.isEmpty(ylColor)) {

            layerDrawable.getDrawable(2).setColorFilter(Color.parseColor(ylColor), PorterDuff.Mode.SRC_ATOP);//获取第三层的LayerDrawable
            seekBar.getThumb().setColorFilter(Color.parseColor(ylColor), PorterDuff.Mode.SRC_ATOP);
        }

        seekBar.invalidate();
    }

    public View init() {

        return view;
    }

    public void setProgress() {
        if (mediaPlayer == null) {
            return;
        }
        String time = formatTime(mediaPlayer.getCurrentPosition());
        starttime.setText(time);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setProgress();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isTracking = false;
        if (mediaPlayer != null) {
            // Progress is in milliseconds because setting() sets the maximum to the duration, so
            // it can go straight to seekTo.
            mediaPlayer.seekTo(seekBar.getProgress());
        }
        setProgress();
    }

    private void startmusic(String url) {
        try {

            // 如果音乐播放器正在播放,只刷新进度显示
            if (mediaPlayer.isPlaying()) {
                setting();
            } else {

                // reset() returns the player to idle so setDataSource can be called again;
                // prepareAsync prepares in the background, and onPrepared then starts playback and
                // the refresh loop.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        setting();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // After the first completion the track restarts, and looping is turned on
                        // for the passes after it.
                        mediaPlayer.start();
                        mediaPlayer.setLooping(true);
                    }
                });
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    private void setting() {
        seekBar.setProgress(mediaPlayer.getCurrentPosition());
        seekBar.setMax(mediaPlayer.getDuration());
        String time = formatTime(mediaPlayer.getDuration());
        endtime.setText(time);
        setProgress();
        // Removing before posting keeps a single refresh loop running even when setting() runs
        // more than once.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }

    public void start() {
        if (mediaPlayer != null)
            mediaPlayer.start();
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            handler.removeCallbacks(runnable);
        }

    }

    public void pause() {
        if (mediaPlayer != null)
            mediaPlayer.pause();
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message still queued after stop() nulls the player lands here; removing the
            // runnable ends the loop instead of touching a released player.
            if (mediaPlayer == null) {
                handler.removeCallbacks(runnable);
                return;
            }
            if (!isTracking) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                setProgress();
            }
        }

    };

    // 毫秒四舍五入到整秒后格式化为 mm:ss
    private String formatTime(int second) {
        // The argument is in milliseconds and is rounded half up to whole seconds, e.g. 61500
        // gives 61.5, then 62, then Date(62000), which formats as 01:02.
        float fs = second / 1000.0f;
        BigDecimal bd = new BigDecimal(fs);
        int intValue = bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

        // Only minutes and seconds are shown, so a length of an hour or more wraps: 3661000 ms
        // shows as 01:01.
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        String time = format.format(new Date(intValue * 1000));
        return time;
    }
}
