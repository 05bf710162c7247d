package com.dalmevio.mse.webview;

public interface WebViewJavaScriptFunction {
    /**
     * js方法回调
     * @param jsonStr json字符串
     */
    void onJsFunctionCalled(String jsonStr);
}
