/*
 * Callback that delivers a picture URL together with a path string.
 */
package com.dalmevio.mse.mInterface;

public interface PutUrlCallBack {
    void getPicUrl(String url, String path);
}
