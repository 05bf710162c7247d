/*
 * Callback given the error message text when a request fails.
 */
package com.example.eallnetwork.framework;

/**
 * 请求失败的回调
 */
public interface FailCallback {

    void fail(String errorMessage);
}
