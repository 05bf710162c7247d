package com.dalmevio.mse;

import java.util.HashMap;

/**
 * 页面请求地址和参数变化的回调（refreshView 等动作换页面的 uri 和 post 参数）
 */
public interface URICallBack {
    void call(String uri, HashMap<String, String> map);
}
