package com.telveza.vrhouse.vrkanfang.camera;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 统计已读字节数并通知下载进度
 */
class ProgressInputStream extends FilterInputStream {

    interface ProgressListener {
        void onProgress(long bytesRead);
    }

    private long bytesRead;
    private final List<ProgressListener> listeners = new ArrayList<>();

    ProgressInputStream(InputStream in, long totalBytes) {
        super(in);
    }

    void addProgressListener(ProgressListener listener) {
        listeners.add(listener);
    }

    long getBytesRead() {
        return bytesRead;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b != -1) {
            update(1);
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        if (n > 0) {
            update(n);
        }
        return n;
    }

    private void update(int n) {
        bytesRead += n;
        for (ProgressListener listener : listeners) {
            listener.onProgress(bytesRead);
        }
    }
}
