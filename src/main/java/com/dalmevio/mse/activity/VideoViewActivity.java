/*
 * Plays the video at the "uri" extra on a screen that can switch to full screen, with optional
 * save-to-device and copy-link actions and a horizontal drag for seeking. onCreate reads the
 * intent extras, wires the player callbacks and touch listener, and starts playback at the "time"
 * extra. A positive start time opens straight into landscape full screen, and leaving then hands
 * the current position back through TabDetailActivity.mPlayTime. The field time is shared state:
 * onPause overwrites it with the player position, onResume seeks to it, and toSmall and the back
 * key branch on it. Downloads run on a background thread and report to the main thread through
 * handler, which dismisses the inherited dialog.
 */
package com.dalmevio.mse.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.util.FileUtil;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.videoplayer.MediaController;
import com.dalmevio.mse.videoplayer.SuperVideoPlayer;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放器
 */

public class VideoViewActivity extends BaseActivity {
    private static final String TAG = "VideoViewActivity";

    @BindView(R.id.player)
    SuperVideoPlayer player;

    private String uri_param;
    private String document_id;
    private String subtype;
    private String title;
    /**
     * Playback position given to the player; starts as the "time" extra (0 when absent) and is
     * overwritten with the player's position in onPause.
     */
    private int time;
    private String uri;

    private boolean mScreenProtrait = true; // 竖屏
    private boolean mCurrentOrient = false;
    /**
     * True while the portrait, non-full-screen layout is shown; the back key reads it to choose
     * between leaving full screen and finishing.
     */
    private boolean isProtrait = true;

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rootLL)
    LinearLayout rootLL;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @BindView(R.id.ProgressNotice)
    TextView ProgressNotice;
    /**
     * Receives what codes from the download thread: 2 success, 1 exception with its message in
     * obj, 3 a non-200 response; every case dismisses the dialog.
     */
    private Handler handler;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * The "pri" extra; only the exact value "true" shows the save and copy-link controls.
     */
    private String pri;
    /**
     * Time of the last ACTION_DOWN, used on ACTION_UP to tell a short tap from a drag.
     */
    private long touchTime = 0L;
    private TextView tv_copyUrl;
    /**
     * X coordinate of the last ACTION_DOWN; drag distance is measured from here.
     */
    float startPostion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoview);
        // Fills the @BindView fields; every view access below depends on this having run.
        ButterKnife.bind(this);
        uri = this.getIntent().getStringExtra("uri");
        title = this.getIntent().getStringExtra("title");
        time = this.getIntent().getIntExtra("time", 0);

        pri = this.getIntent().getStringExtra("pri");
        // The copy-link view is found inside llRight rather than bound, so this lookup needs
        // llRight to be bound first.
        tv_copyUrl = llRight.findViewById(R.id.tv_copyUrl);

        String name = getResources().getString(R.string.app_name);
        // uri_param is parsed only for this app name; a value that fails to parse as JSON is
        // caught and leaves document_id null, which skips the progress report in onPause.
        if (name.equals("示例置业")) {
            uri_param = this.getIntent().getStringExtra("uri_param");
            try {
                JSONObject jsonObject = new JSONObject(uri_param);
                document_id = jsonObject.optString("document_id");
                subtype = jsonObject.optString("subtype");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // An empty or missing "pri" leaves both controls at their layout visibility.
        if (!TextUtils.isEmpty(pri)) {
            if ("true".equals(pri)) {
                tvRight.setVisibility(View.VISIBLE);
                tv_copyUrl.setVisibility(View.VISIBLE);
            } else {
                tvRight.setVisibility(View.GONE);
                tv_copyUrl.setVisibility(View.GONE);
            }
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2:
                        dialog.dismiss();
                        Toast.makeText(VideoViewActivity.this, "下载成功", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        dialog.dismiss();
                        String error = (String) msg.obj;
                        Toast.makeText(VideoViewActivity.this, "异常：" + error, Toast.LENGTH_LONG).show();
                        break;
                    case 3:
                        dialog.dismiss();
                        Toast.makeText(VideoViewActivity.this, "下载失败", Toast.LENGTH_LONG).show();

                        break;
                }
            }
        };

        Log.i(TAG, " video uri " + uri + pri);
        initListener();
        llBack.setOnClickListener(v -> finish());
        // A positive start time opens in landscape full screen with all bars hidden, the same
        // state toBig produces, and tells the player this is not its first play.
        if (time > 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //隐藏标题栏
            isFull(true);
            player.setBigSmall(true);
            llBottom.setVisibility(View.GONE);
            llTop.setVisibility(View.GONE);
            rlTopcontainer.setVisibility(View.GONE);
            isProtrait = false;
            player.setIsFirst(false);
        }
        tvTitle.setText(title);
        tvTitle.setVisibility(View.GONE);
        tvRight.setText(getResources().getString(R.string.save));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                // The current millisecond count gives the file a new name on each click.
                downLoad(uri, "eall" + (System.currentTimeMillis()) + ".mp4");//保存视频并刷新文件夹
                // Reports the save to the server alongside the download thread; its failure
                // callback dismisses the same dialog.
                downLoadData();
            }
        });
        tv_copyUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard;
                clipboard = ((ClipboardManager) getSystemService(VideoViewActivity.this.CLIPBOARD_SERVICE));

                // Copies the playback address itself, then reports it through downLoadData just as
                // a save does.
                clipboard.setText(uri);
                Toast.makeText(VideoViewActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                downLoadData();
            }
        });
        player.loadAndPlay(this, Uri.parse(uri), time);
        player.setVideoName(title);
        player.setVideoPlayCallback(new SuperVideoPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onSwitchPageType() {

            }

            @Override
            public void onPlayFinish() {

            }

            @Override
            public void onCloseVideo() {

            }

            @Override
            public void onError() {
                // Any playback error closes the screen.
                finish();
            }
        });

        // 是否隐藏或显示导航栏
        player.setExpandAndScaleCallback(new MediaController.MediaControlImpl() {
            @Override
            public void onPlayTurn() {
                //若正在播放则暂停
                if (player.isPlaying()) {
                    // This callback only pauses; it never resumes playback.
                    player.pausePlay(true);
                }
            }

            @Override
            public void onPageTurn() {
            }

            @Override
            public void toBig() {
                isFull(true);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                player.setBigSmall(true);
                llBottom.setVisibility(View.GONE);
                llTop.setVisibility(View.GONE);
                rlTopcontainer.setVisibility(View.GONE);
                isProtrait = false;
            }

            @Override
            public void toSmall() {
                // When opened with a start position, shrinking does not switch to portrait: it
                // leaves the screen and hands the current position back through
                // TabDetailActivity.mPlayTime.
                if (time > 0) {
                    TabDetailActivity.mPlayTime = player.getCurrntTime();
                    finish();
                } else {
                    isFull(false);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    player.setBigSmall(false);
                    // Unlike the back key, this portrait switch keeps llBottom and llTop hidden
                    // and shows only the top container.
                    llBottom.setVisibility(View.GONE);
                    llTop.setVisibility(View.GONE);
                    rlTopcontainer.setVisibility(View.VISIBLE);
                    isProtrait = true;
                }
            }

            @Override
            public void onProgressTurn(MediaController.ProgressState state, int pro) {
                // START and STOP bracket a drag on the seek bar; every other state moves it to
                // pro.
                if (state.equals(MediaController.ProgressState.START)) {
                    player.seekBarStart();
                } else if (state.equals(MediaController.ProgressState.STOP)) {
                    player.seekBarStop();
                } else {
                    player.seekBarMove(pro);
                }

            }
        });
    }

    /**
     * Sends the "house_id" extra and the shared URL parameters to the video download endpoint; the
     * success callbacks ignore the reply, so only a failure has an effect, closing the dialog if
     * it is showing.
     */
    private void downLoadData() {
        NetworkFactory factory = OkhttpFactory.getInstance();
        SuccessfulCallback successfulcallback = new SuccessfulCallback() {
            @Override
            public void success(String result) {

            }

            @Override
            public void success(InputStream inputStream, long size) {

            }
        };
        FailCallback failCallback = error -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        };
        try {
            Map<String, String> params = new HashMap<>();
            Intent intent = getIntent();
            String houseId = intent.getStringExtra("house_id");
            params.put("house_id", houseId);

            // Shared parameters are added after house_id, so a shared key with the same name
            // replaces it.
            params.putAll(URLParams.INSTANCE.getUrlParams());

            factory.start(4098, urlManager.videoDownload(), params, successfulcallback, failCallback, this);
            Log.i(TAG, urlManager.getMeData());
        } catch (DalmevioNetworkDisableException e1) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
            e1.printStackTrace();
        }
    }

    public void initListener() {
        // Turns a horizontal drag on the player into a relative seek: down records time and x,
        // move shows the offset in seconds, and up applies it if the press lasted over 400 ms.
        // Returning true consumes every event, so the player's own touch handling gets none.
        player.setOnTouchListener((view, motionEvent) -> {

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchTime = System.currentTimeMillis();
                    startPostion = motionEvent.getX();
                    player.seekBarStart();

                    ProgressNotice.setVisibility(View.GONE);
                    break;
                case MotionEvent.ACTION_MOVE:

                    int progress = (int) (motionEvent.getX() - startPostion);

                    ProgressNotice.setVisibility(View.VISIBLE);
                    // Pixels convert at 60 per second, truncating toward zero: a 150 px drag right
                    // gives 2 and shows 前进2秒, a 130 px drag left gives -2 and shows 后退2秒, and
                    // under 60 px either way gives 0, shown as 后退0秒.
                    distance = progress / 60;
                    if (distance > 0) {
                        ProgressNotice.setText("前进" + (distance) + "秒");
                    } else {
                        ProgressNotice.setText("后退" + (-distance) + "秒");
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    long intervals = System.currentTimeMillis() - touchTime;
                    ProgressNotice.setVisibility(View.GONE);
                    // Presses of 400 ms or less count as taps and apply no seek.
                    if (intervals > 400) {
                        ProgressNotice.setVisibility(View.GONE);
                        player.addVideoPosition(distance);
                        player.seekBarStop();

                    }
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    /**
     * Last drag offset in seconds; written on each move and read on release.
     */
    int distance;

    /**
     * 全屏
     */
    private void isFull(boolean enable) {

        // Full screen sets FLAG_FULLSCREEN through the window attributes and lets the layout
        // extend past the window limits; false clears both and leaves the other attribute flags
        // unchanged.
        if (enable) {
            android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            android.view.WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Because onPause stores the player position in time, coming back continues from where
        // playback paused; a position of 0 skips the seek.
        if (time > 0) {
            player.seekToPlay(time);
        }
    }

    /**
     * 暂停播放，并上报培训视频的观看进度
     */
    @Override
    protected void onPause() {
        super.onPause();
        player.pausePlay(false);
        // Overwriting time also changes later branches: once it is positive, toSmall and the back
        // key hand the position back and finish instead of switching to portrait.
        time = player.getCurrntTime();
        // Reports only when the intent's JSON supplied a document_id and subtype is "trainvideo";
        // a null document_id stops the check before subtype is read.
        if (document_id != null && subtype.equals("trainvideo")) {
            dialog.show();
            NetworkFactory factory = OkhttpFactory.getInstance();
            SuccessfulCallback successfulcallback = new SuccessfulCallback() {
                @Override
                public void success(String result) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void success(InputStream inputStream, long size) {

                }
            };
            FailCallback failCallback = error -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            };
            try {
                Map<String, String> params = new HashMap<>();
                params.put("document_id", document_id);
                // Integer division by 1000, e.g. a position of 95500 is sent as rate 95.
                params.put("rate", String.valueOf(time / 1000));
                params.putAll(URLParams.INSTANCE.getUrlParams());
                factory.start(4098, urlManager.getJiaGangVideoRate(), params, successfulcallback, failCallback, this);
                Log.i(TAG, urlManager.getMeData());
            } catch (DalmevioNetworkDisableException e1) {
                dialog.dismiss();
                ToastUtils.showToast(getResources().getString(R.string.tip));
                e1.printStackTrace();
            }
        }
    }

    public static class FileUtils {
        /**
         * Resolved per instance from external storage; every saved video lands in this folder.
         */
        private String path = Environment.getExternalStorageDirectory().toString() + "/EallDownload";


        public FileUtils() {
            // Creates the folder and any missing parents so files made by createFile have a
            // directory to live in.
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        public File createFile(String fileName) {
            // Only builds the path; nothing is written until a stream opens it.
            return new File(path, fileName);
        }
    }

    /**
     * 处理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key is handled here; other keys go straight to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //即保存时间，又切回详情页
                if (time > 0) {
                    TabDetailActivity.mPlayTime = player.getCurrntTime();
                    finish();
                } else {
                    // In full screen, back restores portrait with all bars visible and returns
                    // true so the default handling does not also close the screen.
                    if (!isProtrait) {
                        isFull(false);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        player.setBigSmall(false);
                        llBottom.setVisibility(View.VISIBLE);
                        llTop.setVisibility(View.VISIBLE);
                        rlTopcontainer.setVisibility(View.VISIBLE);
                        isProtrait = true;
                        return true;
                    } else {
                        // Finishing from portrait then also falls through to the default handling.
                        finish();
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存图片并刷新图库
     */
    public void saveImage(String uri) {
        // Only addresses starting with "http" are fetched, which also admits https; anything else,
        // including null, gets an error toast.
        if (uri != null && uri.startsWith("http")) {
            OkhttpFactory okhttpFactory = OkhttpFactory.getInstance();
            SuccessfulCallback successfulCallback = new SuccessfulCallback() {
                @Override
                public void success(String result) throws JSONException {

                }

                @Override
                public void success(InputStream inputStream, long size) {
                    // The downloaded stream is decoded as a bitmap and written to the gallery by
                    // FileUtil; a null stream is ignored.
                    if (inputStream != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        FileUtil.saveImageToGallery(VideoViewActivity.this, bitmap);
                    }
                }
            };
            FailCallback failCallback = new FailCallback() {
                @Override
                public void fail(String simpleMessage) {
                    ToastUtils.showToast(VideoViewActivity.this, "下载失败,请检查网络后重试");
                }
            };
            Toast.makeText(this, "正在下载图片", Toast.LENGTH_SHORT).show();
            okhttpFactory.downloadFile(uri, successfulCallback, failCallback);
        } else {
            Toast.makeText(this, "图片路径错误", Toast.LENGTH_SHORT).show();
        }
    }

    public void downLoad(final String path, final String filename) {
        // Fetches path with a GET on a new thread and copies the body in 1024-byte chunks into
        // filename in the FileUtils folder, then asks the media scanner to index it; results reach
        // the user only through handler messages, since the dialog and toasts are handled on the
        // main thread.
        if (path != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    URL url = null;

                    InputStream in = null;
                    FileOutputStream out = null;
                    HttpURLConnection conn = null;
                    try {
                        url = new URL(path);
                        conn = (HttpURLConnection) url.openConnection();
                        /* 设置读取超时为5秒 */
                        conn.setReadTimeout(5 * 1000);
                        /* 设置连接超时为5秒 */
                        conn.setConnectTimeout(5 * 1000);
                        conn.setRequestProperty("Charset", "UTF-8");
                        conn.setRequestMethod("GET");
                        int code = conn.getResponseCode();
                        // Any status other than 200 is reported as a failed download (what 3).
                        if (code == 200) {
                            in = conn.getInputStream();
                            if (in != null) {
                                FileUtils fileUtils = new FileUtils();
                                out = new FileOutputStream(fileUtils.createFile(filename));
                                int b = 0;
                                byte[] buffer = new byte[1024];
                                while ((b = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, b);
                                    Log.i(TAG, "---  " + b);
                                }
                                Message message = new Message();
                                message.what = 2;
                                handler.sendMessage(message);
                                // The media scanner broadcast makes the new file visible to
                                // gallery apps.
                                sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                        .fromFile(fileUtils.createFile(filename))));
                            }
                            if (out != null) {
                                out.flush();
                                out.close();
                            }
                        } else {
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while connecting, reading or writing becomes what 1,
                        // carrying the exception message.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = e.getMessage();
                        handler.sendMessage(message);
                    }
                }
            }).start();
        } else {
            Toast.makeText(this, "视频路径错误", Toast.LENGTH_SHORT).show();
        }

    }


}
