package com.telveza.vrhouse.vrkanfang.network;

/**
 * 网络请求异常，code 见 HttpStateEnum
 */
public class KFException extends RuntimeException {

    private int errorCode;
    private String errorMsg;

    public KFException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String getMessage() {
        return errorMsg;
    }
}
