/*
 * Plays one audio file from the "uri" extra, streaming it through Player on a background thread as
 * soon as the page opens. A play/pause button switches between three states using two flags.
 * Forward and back buttons jump play_distance milliseconds and move the SeekBar by the matching
 * amount. Dragging the SeekBar seeks only when the touch ends, and onDestroy stops the player.
 */
package com.dalmevio.mse.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.util.Player;

/**
 * 功能描述：语音播放页
 */
public class VoiceActivity extends BaseActivity {
    @InjectView(R.id.music_progress)
    SeekBar musicProgress;
    @InjectView(R.id.back)
    Button back;
    @InjectView(R.id.btn_online_play)
    Button btnOnlinePlay;
    @InjectView(R.id.btn_forward)
    Button btnForward;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    private final static int FAILURE = -1;
    private final static int PROCESSING = 1;
    /**
     * Jump size in milliseconds for the forward and back buttons, because MediaPlayer.seekTo and
     * getCurrentPosition work in milliseconds.
     */
    private int play_distance = 5000;
    private boolean isplaying = false;// 用户存放音乐播放状态
    private Player player;
    /**
     * Set true in initView because playback already starts there, so the first button press pauses
     * instead of starting a second download.
     */
    private boolean hasDownload = false;// 用户存放用户是否点击下载按钮
    private String murl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);
        ButterKnife.inject(this);
        initTitleBar(getIntent().getStringExtra("title"));
        initView();
        btnForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int cur = player.mediaPlayer.getCurrentPosition();
                int dur = player.mediaPlayer.getDuration();
                // An unknown or zero duration would make the progress division below fail, so the
                // jump is skipped.
                if (dur <= 0) {
                    return;
                }
                if (play_distance + cur > dur) {
                    player.mediaPlayer.seekTo(dur);
                } else {
                    player.mediaPlayer.seekTo(play_distance + cur);
                }
                // Converts 5000 ms into SeekBar units; with max 100 and a 60000 ms track,
                // 5000*100/60000 = 8 in integer division, added to the current progress.
                int dis = play_distance * musicProgress.getMax() / (dur)
                        + musicProgress.getProgress();
                musicProgress.setProgress(dis);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int cur = player.mediaPlayer.getCurrentPosition();
                int dur = player.mediaPlayer.getDuration();
                // Near the start, within 5000 ms, it clamps to 0 instead of seeking to a negative
                // position.
                if (cur - play_distance > 0) {
                    int dis = musicProgress.getProgress() - play_distance
                            * musicProgress.getMax() / dur;
                    musicProgress.setProgress(dis);
                    player.mediaPlayer.seekTo(cur - play_distance);
                } else {
                    player.mediaPlayer.seekTo(0);
                    musicProgress.setProgress(0);
                }
            }
        });
    }

    private void initView() {
        murl = getIntent().getStringExtra("uri");
        ButtonClickListener listener = new ButtonClickListener();
        btnOnlinePlay.setOnClickListener(listener);// 设置按钮侦听
        player = new Player(musicProgress);
        musicProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        hasDownload = true;
        // playUrl runs off the UI thread so that fetching the URL does not block the screen.
        new Thread(new Runnable() {
            public void run() {
                player.playUrl(murl);
            }
        }).start();
        isplaying = true;
        btnOnlinePlay.setBackgroundResource(R.drawable.player_pause);
    }


    /**
     * Holds the last position in milliseconds, e.g. progress 50 of max 100 on a 60000 ms track
     * gives 30000.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            this.progress = progress * player.mediaPlayer.getDuration()
                    / seekBar.getMax();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        /**
         * Seeking happens only on release, so dragging does not trigger a seek for every progress
         * step.
         */
        public void onStopTrackingTouch(SeekBar seekBar) {
            // seekTo()的参数是相对与影片时间的数字，而mediaPlayer.getCurrentPosition()是获取当前音乐播放的位置
            player.mediaPlayer.seekTo(progress);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player = null;
        }
    }

    /**
     * States: not started yet starts the download and play, playing pauses, paused resumes; the
     * button icon always shows the next action.
     */
    private final class ButtonClickListener implements View.OnClickListener {
        public void onClick(View v) {
            if (!hasDownload) {
                hasDownload = true;
                new Thread(new Runnable() {
                    public void run() {
                        player.playUrl(murl);
                    }
                }).start();
                isplaying = true;
                btnOnlinePlay.setBackgroundResource(R.drawable.player_pause);
            } else if (isplaying) {
                player.pause();
                isplaying = false;
                btnOnlinePlay.setBackgroundResource(R.drawable.player_play);
            } else {
                player.play();
                isplaying = true;
                btnOnlinePlay.setBackgroundResource(R.drawable.player_pause);
            }
        }
    }
}
