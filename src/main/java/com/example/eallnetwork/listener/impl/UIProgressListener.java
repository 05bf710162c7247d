package com.example.eallnetwork.listener.impl;

import android.os.Message;

import com.example.eallnetwork.listener.ProgressListener;
import com.example.eallnetwork.listener.impl.handler.ProgressHandler;
import com.example.eallnetwork.listener.impl.model.ProgressModel;

/**
 * 在主线程回调的进度监听
 */
public abstract class UIProgressListener implements ProgressListener {

    private boolean isFirst = false;

    private final ProgressHandler mHandler = new ProgressHandler(this) {
        @Override
        public void start(UIProgressListener listener, long byteCount, long totalBytes, boolean done) {
            listener.onUIStart(byteCount, totalBytes, done);
        }

        @Override
        public void progress(UIProgressListener listener, long byteCount, long totalBytes, boolean done) {
            listener.onUIProgress(byteCount, totalBytes, done);
        }

        @Override
        public void finish(UIProgressListener listener, long byteCount, long totalBytes, boolean done) {
            listener.onUIFinish(byteCount, totalBytes, done);
        }
    };

    @Override
    public void onProgress(long currentBytes, long contentLength, boolean done) {
        if (!isFirst) {
            isFirst = true;
            send(ProgressHandler.START, currentBytes, contentLength, done);
        }
        send(ProgressHandler.UPDATE, currentBytes, contentLength, done);
        if (done) {
            send(ProgressHandler.FINISH, currentBytes, contentLength, true);
        }
    }

    private void send(int what, long currentBytes, long contentLength, boolean done) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = new ProgressModel(currentBytes, contentLength, done);
        mHandler.sendMessage(message);
    }

    public abstract void onUIProgress(long currentBytes, long contentLength, boolean done);

    public void onUIStart(long currentBytes, long contentLength, boolean done) {
    }

    public void onUIFinish(long currentBytes, long contentLength, boolean done) {
    }
}
