package com.dalmevio.mse.activity;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录制（RecordScree动作）：打开url网页，网页发出startRecord动作时开始录音（audio），录满length秒后
 * 上传到uri（参数uri_param，文件字段file），服务器的回答交给CodeException.DealPost
 */
public class RecordScreeActivity extends WapX5Activity {
    private static final String TAG = "RecordScreeActivity";
    private MediaRecorder mediaRecorder;
    private File recordFile;
    private boolean isRecording = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stopRunnable = this::stop;

    @Override
    protected String getPageUrl() {
        return getIntent().getStringExtra("url");
    }

    /**
     * 录制时长（秒），默认60秒
     */
    private int getLength() {
        Object length = getIntent().getExtras() == null ? null : getIntent().getExtras().get("length");
        try {
            int seconds = (int) Double.parseDouble(String.valueOf(length));
            return seconds > 0 ? seconds : 60;
        } catch (NumberFormatException e) {
            return 60;
        }
    }

    /**
     * 开始录制（startRecord动作调用）
     */
    public void start() {
        if (isRecording) {
            return;
        }
        try {
            recordFile = new File(getCacheDir(), "record_" + System.currentTimeMillis() + ".m4a");
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
            Toast.makeText(this, "开始录制", Toast.LENGTH_SHORT).show();
            handler.postDelayed(stopRunnable, getLength() * 1000L);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start record failed " + e.getMessage());
            Toast.makeText(this, "无法录制", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 结束录制并上传
     */
    public void stop() {
        if (!isRecording) {
            return;
        }
        isRecording = false;
        handler.removeCallbacks(stopRunnable);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop record failed " + e.getMessage());
        }
        mediaRecorder.release();
        mediaRecorder = null;
        upload();
    }

    private void upload() {
        String uploadUri = getIntent().getStringExtra("uri");
        if (IsNullOrEmpty.isEmpty(uploadUri) || recordFile == null) {
            return;
        }
        if (!uploadUri.startsWith("http")) {
            uploadUri = getSharedPreferences("token", MODE_PRIVATE).getString("baseuri", "") + uploadUri;
        }
        HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
        String uri_param = getIntent().getStringExtra("uri_param");
        if (!IsNullOrEmpty.isEmpty(uri_param)) {
            try {
                JSONObject object = new JSONObject(uri_param);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, object.optString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String data) {
                dialog.dismiss();
                if (data != null) {
                    CodeException.DealPost(RecordScreeActivity.this, data);
                }
            }

            @Override
            public void success(InputStream inputStream, long contentLength) {
            }
        };
        FailCallback failCallback = message -> {
            dialog.dismiss();
            NetTool.showExceptionDialog(RecordScreeActivity.this, message);
        };
        try {
            dialog.show();
            OkhttpFactory.getInstance().post_file(this, uploadUri, params, recordFile, successfulCallback, failCallback, "file");
        } catch (DalmevioNetworkDisableException e) {
            dialog.dismiss();
            ToastUtils.showToast(getResources().getString(R.string.tip));
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(stopRunnable);
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        super.onDestroy();
    }
}
