/*
 * Shows a play image that, when tapped, reveals a SuperVideoPlayer and streams the "uri" extra
 * from position 0. The player reports close and page-switch events through mVideoPlayCallback,
 * which toggles between landscape EXPAND and portrait SHRINK modes. onConfigurationChanged then
 * resizes the player and sets or clears fullscreen window flags to match the new orientation.
 * Closing hides the player, brings back the play image and returns the page to portrait.
 */
package com.dalmevio.testcontrol.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.util.DisplayUtil;
import com.dalmevio.testcontrol.view.MediaController;
import com.dalmevio.testcontrol.view.SuperVideoPlayer;

/**
 * 功能描述：视频播放页面
 */
public class VideoViewActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;

    @InjectView(R.id.play_btn)
    ImageView playBtn;
    @InjectView(R.id.video_player_item)
    SuperVideoPlayer mSuperVideoPlayer;
    /**
     * Callback from the player; close and page switch change the orientation, which in turn leads
     * to onConfigurationChanged resizing the player.
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        @Override
        public void onCloseVideo() {
            mSuperVideoPlayer.close();
            playBtn.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
        }

        @Override
        public void onSwitchPageType() {
            // Checks the requested orientation, not the current one, so the first switch from the
            // default always goes to landscape.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
            }
        }

        @Override
        public void onPlayFinish() {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview);
        ButterKnife.inject(this);
        initTitleBar(getIntent().getStringExtra("title"));
        playBtn.setOnClickListener(this);
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);
    }

    @Override
    public void onClick(View v) {
        // Hides the play image and shows the player before loading, with controls kept visible
        // because auto-hide is turned off.
        playBtn.setVisibility(View.GONE);
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.setAutoHideController(false);
        Uri uri = Uri.parse(getIntent().getStringExtra("uri"));
        mSuperVideoPlayer.loadAndPlay(uri, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Guards against a config change arriving before the views are injected.
        if (mSuperVideoPlayer != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().invalidate();
                // The local names are swapped: the layout height gets getHeightInPx and the width
                // gets getWidthInPx, so the player fills the display.
                float height = DisplayUtil.getWidthInPx(this);
                float width = DisplayUtil.getHeightInPx(this);
                mSuperVideoPlayer.getLayoutParams().height = (int) width;
                mSuperVideoPlayer.getLayoutParams().width = (int) height;
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                // Clearing FLAG_FULLSCREEN through the attributes undoes the landscape setFlags
                // call.
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                float width = DisplayUtil.getWidthInPx(this);
                // In portrait the player spans the screen width and is a fixed 200 dp tall.
                float height = DisplayUtil.dip2px(this, 200.f);
                mSuperVideoPlayer.getLayoutParams().height = (int) height;
                mSuperVideoPlayer.getLayoutParams().width = (int) width;
            }
        }
    }

    /**
     * Does nothing when the page is not in requested landscape, so closing in portrait keeps the
     * page type unchanged.
     */
    private void resetPageToPortrait() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }
}
