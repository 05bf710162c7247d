/*
 * Wraps a SuperVideoPlayer for a detail screen. initVideoView inflates the player layout, names
 * the video, starts loading from the stored url at a given offset, and wires callbacks for errors,
 * pausing, seeking, full-screen switching and horizontal swipe seeking. The player field is set
 * only by initVideoView, so every delegating method needs that call first. Going full screen
 * either changes window flags, orientation and the surrounding views in place, or, when
 * isMulDetail is set, opens VideoViewActivity instead. After a playback error, tapping the error
 * overlay asks the server for a playable url and opens the result with an ACTION_VIEW intent.
 */
package com.dalmevio.mse.controlview;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.activity.TabDetailActivity;
import com.dalmevio.mse.activity.VideoViewActivity;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.entity.DetailDataEntity;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.videoplayer.MediaController;
import com.dalmevio.mse.videoplayer.SuperVideoPlayer;
import com.dalmevio.mse.view.DetailView;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupperVideoView {

    /**
     * Null until initVideoView runs; the public delegating methods below dereference it without
     * checks.
     */
    public SuperVideoPlayer player;
    private Activity activity;
    private RelativeLayout rlTopcontainer;
    private String url;
    private String title;
    /**
     * Passed unchanged, with both bars, to DetailView when the surrounding views are hidden or
     * shown.
     */
    private List<DetailDataEntity> entity;
    private LinearLayout llBottombar, llToolbar;
    /**
     * When true, toBig opens VideoViewActivity instead of going full screen in place, and both
     * toSmall methods do nothing.
     */
    private boolean isMulDetail;

    public SupperVideoView(Activity activity, RelativeLayout rlTopcontainer, String uri, String title, boolean isMulDetail, List<DetailDataEntity> entity, LinearLayout llBottombar, LinearLayout llToolbar) {
        this.activity = activity;
        this.rlTopcontainer = rlTopcontainer;
        this.url = uri;
        this.title = title;
        this.isMulDetail = isMulDetail;
        this.entity = entity;
        this.llBottombar = llBottombar;
        this.llToolbar = llToolbar;
    }

    /**
     * Touch state shared by the DOWN, MOVE and UP events of one gesture: the x where the finger
     * went down and the swipe length in steps of 60 pixels.
     */
    private float startPostion;
    private int distance;

    public int getCurrntTime() {
        return player.getCurrntTime();
    }

    public void goOnPlay() {
        player.goOnPlay();//播放
    }

    /**
     * Time of the last ACTION_DOWN in milliseconds, read on ACTION_UP to measure how long the
     * finger stayed down.
     */
    long touchDownTime = 0;

    public void onPause() {
        player.pausePlay(false);
    }

    public void seekToPlay(int time) {
        player.seekToPlay(time);
    }

    public void startTimePlay(int time) {
        // Always reloads the url given to the constructor and starts at time, so playback can
        // restart from a saved offset.
        player.loadAndPlay(Uri.parse(url), time);
    }

    public View initVideoView(int seek) {
        // Inflated with no parent, so the caller must attach the returned view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_suppervideo, null);
        player = (SuperVideoPlayer) view.findViewById(R.id.player);
        //2. 设置视频名称
        player.setVideoName(title);
        //3. 设置视频数据源，播放视频
        startTimePlay(seek);

        player.setVideoPlayCallback(new SuperVideoPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onPlayFinish() {
            }

            @Override
            public void onSwitchPageType() {
            }

            @Override
            public void onCloseVideo() {
            }

            @Override
            public void onError() {
                // fl_error is reached as a static member of SuperVideoPlayer, not through this
                // player instance.
                SuperVideoPlayer.fl_error.setVisibility(View.VISIBLE);
                SuperVideoPlayer.fl_error.setOnClickListener(v -> {
                    SharedPreferences preferences = activity.getSharedPreferences("token", Activity.MODE_PRIVATE);
                    // Base address stored in the "token" preferences; when absent it is empty and
                    // the request url begins with the relative path.
                    final String baseUri = preferences.getString("baseuri", "");
                    new UrlManager(activity);
                    String url = baseUri + "/data/videoUrl?";
                    HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
                    // Reads the outer field explicitly, because the local url declared above
                    // shadows it.
                    params.put("videouri", Uri.parse(SupperVideoView.this.url).toString());
                    sendUrl(baseUri, url, params);
                });
            }
        });


        //4. 设置视频全屏，小屏等
        player.setExpandAndScaleCallback(new MediaController.MediaControlImpl() {
            @Override
            public void onPageTurn() {
            }

            @Override
            public void onPlayTurn() {
                // Only pauses running playback; when already paused this callback does nothing.
                if (player.isPlaying()) {
                    player.pausePlay(false);
                }
            }

            @Override
            public void onProgressTurn(MediaController.ProgressState state, int progress) {

                // START and STOP bracket a drag on the seek bar; any other state is treated as a
                // move to progress.
                if (state.equals(MediaController.ProgressState.START)) {
                    player.seekBarStart();
                } else if (state.equals(MediaController.ProgressState.STOP)) {
                    player.seekBarStop();
                } else {
                    player.seekBarMove(progress);
                }
            }

            @Override
            public void toBig() {
                if (!isMulDetail) {
                    isFull(true);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    player.setBigSmall(true);
                    rlTopcontainer.setVisibility(View.GONE);
                    DetailView detailView = new DetailView();
                    detailView.setOtherViewGone(activity, isMulDetail, entity, rlTopcontainer, llBottombar, llToolbar);
                    DetailActivity.isProtrait = false;
                } else {
                    // The position is taken from the instance held in
                    // TabDetailActivity.supperVideoView, and the uri and title from DetailView's
                    // static fields, not from this object.
                    Intent intent = new Intent(activity, VideoViewActivity.class);
                    intent.putExtra("time", TabDetailActivity.supperVideoView.getCurrntTime());
                    intent.putExtra("uri", DetailView.videoUri);
                    intent.putExtra("title", DetailView.videoTitle);
                    activity.startActivity(intent);
                }

            }

            @Override
            public void toSmall() {
                // Reverses toBig step by step: window flags, portrait orientation, player size,
                // top container, the other views, then the shared orientation flag.
                if (!isMulDetail) {
                    isFull(false);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//allways portrait
                    player.setBigSmall(false);
                    rlTopcontainer.setVisibility(View.VISIBLE);
                    DetailView detailView = new DetailView();
                    detailView.setOtherViewVisible(activity, isMulDetail, entity, rlTopcontainer, llBottombar, llToolbar);
                    DetailActivity.isProtrait = true;
                }
            }
        });

        // Turns a horizontal swipe on the player into a relative seek; returning true consumes
        // every touch event.
        player.setOnTouchListener((v, event) -> {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownTime = System.currentTimeMillis();
                    startPostion = event.getX();
                    // Reset on each press, so a press with no movement adds 0.
                    distance = 0;
                    player.seekBarStart();
                    break;
                case MotionEvent.ACTION_UP:
                    // Only presses held longer than 400 ms apply the swipe, so quick taps move
                    // nothing.
                    if (System.currentTimeMillis() - touchDownTime > 400) {
                        //大于400毫秒才有效果
                        player.addVideoPosition(distance);
                    }
                    player.seekBarStop();
                    break;
                case MotionEvent.ACTION_MOVE:
                    distance = (int) (event.getX() - startPostion);
                    // Integer division truncates toward zero: a 150 pixel swipe right gives 2, a
                    // 150 pixel swipe left gives -2, and anything under 60 pixels gives 0.
                    distance = distance / 60;
                    break;
            }
            return true;
        });
        return view;
    }

    /**
     * Same steps as the toSmall controller callback, callable from outside the controller; does
     * nothing when isMulDetail is set.
     */
    public void toSmall() {
        if (!isMulDetail) {
            isFull(false);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            player.setBigSmall(false);
            rlTopcontainer.setVisibility(View.VISIBLE);
            DetailView detailView = new DetailView();
            detailView.setOtherViewVisible(activity, isMulDetail, entity, rlTopcontainer, llBottombar, llToolbar);
            DetailActivity.isProtrait = true;
        }
    }

    /**
     * true sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, false clears both; the attributes must
     * be written back with setAttributes for the first flag to take effect.
     */
    public void isFull(boolean fullscreen) {
        if (fullscreen) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;//当你的应用在横屏的时候如果你想隐藏状态栏
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Requests the playable video url and opens it in a viewer.
     */
    private void sendUrl(final String baseuri, String url, HashMap<String, String> params) {
        NetworkFactory networkFactory = OkhttpFactory.getInstance();
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String response) {
                // A null response is ignored with no message to the user.
                if (response == null) {
                    return;
                }
                String urlStr = "";
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // Continues only when the JSON code reads as 0 and data holds a non-empty url
                    // string; every other case ends silently.
                    if (jsonObject.optInt("code") == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null && !IsNullOrEmpty.isEmpty(data.toString())) {
                            urlStr = data.optString("url");
                            if (!IsNullOrEmpty.isEmpty(urlStr)) {
                                // Joined by plain concatenation, so any separator between base and
                                // path must come from one of the two parts.
                                String finalUrl = baseuri + urlStr;
                                Log.i("final--------", finalUrl);

                                Uri uri = Uri.parse(finalUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // Handed to whatever app handles ACTION_VIEW for this uri, not to
                                // this player.
                                activity.startActivity(intent);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, so the user sees nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void success(InputStream uploadResponse, long size) {

            }
        };
        // Request failures are shown to the user as a dialog.
        FailCallback failCallback = message -> NetTool.showExceptionDialog(activity, message);
        try {
            networkFactory.start(4098, url, params, successfulCallback,
                    failCallback, activity);
        } catch (DalmevioNetworkDisableException e) {
            // When the network layer refuses to start, the exception is only logged and neither
            // callback runs.
            e.printStackTrace();
        }
        Log.i("ErrorUrl", url);
    }

    /**
     * Starts the named package's activity directly when it is installed; otherwise falls back to a
     * plain ACTION_VIEW intent for the same url.
     */
    private void showUCBrowser(String url) {
        if (isPkgInstalled("com.UCMobile")) {
            Intent intent = new Intent();
            intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } else {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
    }

    private boolean isPkgInstalled(String pkgName) {
        PackageInfo packageInfo = null;

        try {
            // getPackageInfo throws NameNotFoundException for packages that are not installed,
            // which the catch turns into a null result.
            packageInfo = activity.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        // True exactly when package info was found.
        return packageInfo == null ? false : true;
    }
}
