/*
 * Callback receiving download progress as a double value.
 */
package com.example.eallnetwork.listener;

/**
 * progress的回调
 */
public interface DownProgressListener {

    void onProgress(double progress);

}
