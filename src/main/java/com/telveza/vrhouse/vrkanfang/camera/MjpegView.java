package com.telveza.vrhouse.vrkanfang.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;

/**
 * 显示相机的 MJPEG 实时预览：后台线程逐帧解码，主线程显示
 */
public class MjpegView extends ImageView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MjpegInputStream source;
    private volatile Thread playThread;
    private volatile boolean playing;

    public MjpegView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public MjpegView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setSource(MjpegInputStream source) {
        this.source = source;
    }

    public void startPlayback() {
        if (source == null || playing) {
            return;
        }
        playing = true;
        MjpegInputStream in = source;
        playThread = new Thread(() -> {
            try {
                while (playing) {
                    Bitmap frame = in.readMjpegFrame();
                    if (frame == null) {
                        break;
                    }
                    mainHandler.post(() -> setImageBitmap(frame));
                }
            } catch (IOException e) {
                if (playing) {
                    Log.e("camlog", "mjpeg preview " + e.getMessage());
                }
            } finally {
                if (playThread == Thread.currentThread()) {
                    playing = false;
                }
            }
        }, "MjpegView");
        playThread.start();
    }

    public void stopPlayback() {
        playing = false;
        if (source != null) {
            try {
                source.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            source = null;
        }
        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlayback();
        super.onDetachedFromWindow();
    }
}
