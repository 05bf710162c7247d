/*
 * Runs progress updates on the main thread. Messages coded UPDATE, START or FINISH carry a
 * ProgressModel. Its byte count, total and done flag are passed, with the listener, to the
 * matching abstract hook that a subclass implements. The listener is held weakly, so once it is
 * collected, messages for it are silently dropped.
 */
package com.example.eallnetwork.listener.impl.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.eallnetwork.listener.impl.UIProgressListener;
import com.example.eallnetwork.listener.impl.model.ProgressModel;

import java.lang.ref.WeakReference;

/**
 * 执行ui更改的Handler类
 */
public abstract class ProgressHandler extends Handler {

    /**
     * The codes are 1, 2 and 3, and they must stay distinct for the switch to route messages.
     */
    public static final int UPDATE = 1;
    public static final int START = UPDATE + 1;
    public static final int FINISH = START + 1;
    private final WeakReference<UIProgressListener> mUIProgressListenerWeakReference;

    public ProgressHandler(UIProgressListener listener) {
        // Binding to the main looper makes the hooks run on the UI thread, whatever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.mUIProgressListenerWeakReference =
                new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        UIProgressListener uiProgressListener = null;
        switch (msg.what) {
            case UPDATE:
                // The listener is fetched for each message because the referent can be cleared at
                // any time between messages.
                uiProgressListener = mUIProgressListenerWeakReference.get();
                if (uiProgressListener != null) {
                    // The sender must put a ProgressModel in obj for these codes; anything else
                    // throws ClassCastException.
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    long byteCount = progressModel.getCurrentBytes();
                    long totalBytes = progressModel.getContentLength();
                    boolean done = progressModel.isDone();
                    progress(uiProgressListener, byteCount, totalBytes, done);
                }
                break;
            case START:
                uiProgressListener = mUIProgressListenerWeakReference.get();
                if (uiProgressListener != null) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    long byteCount = progressModel.getCurrentBytes();
                    long totalBytes = progressModel.getContentLength();
                    boolean done = progressModel.isDone();
                    start(uiProgressListener, byteCount, totalBytes, done);
                }
                break;
            case FINISH:
                uiProgressListener = mUIProgressListenerWeakReference.get();
                if (uiProgressListener != null) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    long byteCount = progressModel.getCurrentBytes();
                    long totalBytes = progressModel.getContentLength();
                    boolean done = progressModel.isDone();
                    finish(uiProgressListener, byteCount, totalBytes, done);
                }
                break;
            default:
                // Unknown codes fall through to the base Handler.
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * Hooks receive a listener already checked to be non-null.
     */
    public abstract void start(UIProgressListener listener, long byteCount, long totalBytes, boolean done);

    public abstract void progress(UIProgressListener listener, long byteCount, long totalBytes, boolean done);

    public abstract void finish(UIProgressListener listener, long byteCount, long totalBytes, boolean done);
}
