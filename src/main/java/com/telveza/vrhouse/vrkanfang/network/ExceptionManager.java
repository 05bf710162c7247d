/*
 * Turns any throwable from a network call into a KFException with a numeric code and a message,
 * choosing the case by the throwable's runtime type and, for API errors, by its code string.
 */
package com.telveza.vrhouse.vrkanfang.network;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

class ExceptionManager {

    static KFException handleException(Throwable e){
        KFException kfException;

        if (e instanceof HttpException){
            HttpException httpException = (HttpException) e;
            kfException = new KFException(60400);
            // Every HTTP error gets code 60400; only status 500 gets its own message.
            if(httpException.code()==500){
                kfException.setErrorMsg("服务器500");
            }else {
                kfException.setErrorMsg("未知网络错误");
            }
        }else if (e instanceof ApiException){

            ApiException apiException = (ApiException) e;
            // The literal is compared first, so a null code string skips both special cases
            // instead of throwing.
            if("401".equals(apiException.getCode())){
                kfException = new KFException(401);
                kfException.setErrorMsg("token失效");
            }else if("4011".equals(apiException.getCode())){
                kfException = new KFException(60100);
                kfException.setErrorMsg("token死亡");
            }else {
                // Other API codes keep their own number when numeric, so "1002" becomes 1002.
                kfException = new KFException(parseCode(apiException.getCode()));
                kfException.setErrorMsg(apiException.getMessage());
            }


        }else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException){
            kfException = new KFException(60300);
            kfException.setErrorMsg("数据处理异常");
        }else if (e instanceof ConnectException
                || e instanceof SocketTimeoutException
                 || e instanceof UnknownHostException){
            kfException = new KFException(60200);
            kfException.setErrorMsg("网络连接错误");
        } else{
            kfException = new KFException(60500);
            kfException.setErrorMsg("未知网络错误");
        }

        return kfException;
    }

    private static int parseCode(Object code) {
        try {
            return Integer.parseInt(String.valueOf(code));
        } catch (NumberFormatException ex) {
            return 60500;
        }
    }
}
