package com.telveza.vrhouse.vrkanfang.camera;

import java.net.URL;
import java.util.Map;

/**
 * 一次 OSC 请求：地址和命令（命令为空时不带请求体）
 */
class ApiRequest {
    final URL url;
    final Map<String, Object> command;

    ApiRequest(URL url, Map<String, Object> command) {
        this.url = url;
        this.command = command;
    }
}
