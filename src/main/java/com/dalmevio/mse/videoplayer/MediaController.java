package com.dalmevio.mse.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * 视频播放器底部的控制条：播放/暂停、进度条、时间、全屏/小屏。
 * 操作通过 MediaControlImpl 交给使用者处理
 */
public class MediaController extends LinearLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public enum ProgressState {
        START, DOING, STOP
    }

    public interface MediaControlImpl {
        void onPlayTurn();

        void onPageTurn();

        void onProgressTurn(ProgressState state, int progress);

        void toBig();

        void toSmall();
    }

    private final ImageView playButton;
    private final SeekBar seekBar;
    private final TextView timeView;
    private final TextView expandButton;
    private MediaControlImpl mediaControl;
    private boolean isBig = false;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x80000000);
        int padding = dp(6);
        setPadding(padding, padding, padding, padding);
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(this);
        addView(playButton, new LayoutParams(dp(32), dp(32)));
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        timeView.setTextSize(12);
        timeView.setText("00:00/00:00");
        addView(timeView);
        expandButton = new TextView(context);
        expandButton.setTextColor(Color.WHITE);
        expandButton.setPadding(dp(8), 0, dp(4), 0);
        expandButton.setText("全屏");
        expandButton.setOnClickListener(this);
        addView(expandButton);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setMediaControl(MediaControlImpl mediaControl) {
        this.mediaControl = mediaControl;
    }

    public void setPlayState(boolean playing) {
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public void setPageType(boolean big) {
        isBig = big;
        expandButton.setText(big ? "小屏" : "全屏");
    }

    /**
     * @param current  当前位置（毫秒）
     * @param duration 总时长（毫秒）
     */
    public void setProgress(int current, int duration) {
        seekBar.setProgress(duration > 0 ? (int) (current * 100L / duration) : 0);
        timeView.setText(format(current) + "/" + format(duration));
    }

    private static String format(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        if (mediaControl == null) {
            return;
        }
        if (v == playButton) {
            mediaControl.onPlayTurn();
        } else if (v == expandButton) {
            if (isBig) {
                mediaControl.toSmall();
            } else {
                mediaControl.toBig();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mediaControl != null) {
            mediaControl.onProgressTurn(ProgressState.DOING, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mediaControl != null) {
            mediaControl.onProgressTurn(ProgressState.START, seekBar.getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mediaControl != null) {
            mediaControl.onProgressTurn(ProgressState.STOP, seekBar.getProgress());
        }
    }
}
