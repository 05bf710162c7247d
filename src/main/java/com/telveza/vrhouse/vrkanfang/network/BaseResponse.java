/*
 * Generic envelope for API replies: a string state, a message and a typed payload; success means
 * the state is exactly "200".
 */
package com.telveza.vrhouse.vrkanfang.network;

public class BaseResponse<T> {

    private String state;
    private String msg;
    private T payload;

    public boolean isSuccess(){
        return "200".equals(state);
    }

    public String getCode(){
        return state;
    }
    public T getData(){
        return payload;
    }
    public String getMsg(){
        return msg;
    }

}
