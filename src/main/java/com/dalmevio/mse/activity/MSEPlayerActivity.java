package com.dalmevio.mse.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习视频播放（dyStudy动作）：POST actionUri（带auth）取视频，data.url（或data.uri）为视频地址，
 * data.title、data.content为标题和说明（data.desc由CodeException作提示弹出）
 */
public class MSEPlayerActivity extends BaseActivity {
    private String TAG = "MSEPlayerActivity";
    private VideoView videoView;
    private TextView tvDesc;
    private String actionUri;
    private String auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mse_player);
        initTitleBar(getIntent().getStringExtra("title"));
        videoView = findViewById(R.id.mse_video_view);
        tvDesc = findViewById(R.id.tv_mse_player_desc);
        videoView.setMediaController(new MediaController(this));
        actionUri = getIntent().getStringExtra("actionUri");
        auth = getIntent().getStringExtra("auth");
        getVideo();
    }

    private void getVideo() {
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String data) {
                dialog.dismiss();
                if (data == null || !CodeException.DealCode(MSEPlayerActivity.this, data)) {
                    return;
                }
                try {
                    JSONObject dataObject = new JSONObject(data).optJSONObject("data");
                    if (dataObject == null) {
                        return;
                    }
                    if (!IsNullOrEmpty.isEmpty(dataObject.optString("title"))) {
                        tv_title.setText(dataObject.optString("title"));
                    }
                    if (!IsNullOrEmpty.isEmpty(dataObject.optString("content"))) {
                        tvDesc.setVisibility(View.VISIBLE);
                        tvDesc.setText(dataObject.optString("content"));
                    }
                    String url = dataObject.optString("url", dataObject.optString("uri"));
                    if (!IsNullOrEmpty.isEmpty(url)) {
                        play(url);
                    }
                } catch (JSONException e) {
                    NetTool.showExceptionDialog(MSEPlayerActivity.this, data);
                }
            }

            @Override
            public void success(InputStream inputStream, long contentLength) {
            }
        };
        FailCallback failCallback = message -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(MSEPlayerActivity.this, message);
        };
        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
        if (auth != null) {
            params.put("auth", auth);
        }
        try {
            dialog.show();
            OkhttpFactory.getInstance().start(4098, actionUri, params, successfulCallback, failCallback, this);
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
        }
    }

    private void play(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.setOnPreparedListener(mp -> videoView.start());
        videoView.setOnErrorListener((mp, what, extra) -> {
            ToastUtils.showToast("视频无法播放");
            return true;
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
