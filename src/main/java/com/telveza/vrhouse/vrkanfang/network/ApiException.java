package com.telveza.vrhouse.vrkanfang.network;

/**
 * 服务器返回 state 不为 200 时的异常
 */
class ApiException extends RuntimeException {

    private String code;

    ApiException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    String getCode() {
        return code;
    }
}
