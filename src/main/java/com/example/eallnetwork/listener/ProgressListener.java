package com.example.eallnetwork.listener;

/**
 * 进度回调接口
 */
public interface ProgressListener {

    /**
     * 进度回调
     *
     * @param currentBytes 当前字节量
     * @param contentLength 总字节量
     * @param done 是否全部写入完毕
     */
    void onProgress(long currentBytes, long contentLength, boolean done);

}
