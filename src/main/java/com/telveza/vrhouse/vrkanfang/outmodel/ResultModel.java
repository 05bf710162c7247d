/*
 * Mutable result holder: code, untyped value, message, success flag.
 */
package com.telveza.vrhouse.vrkanfang.outmodel;

public class ResultModel {
    public int code;
    public Object value;
    public String msg;
    public boolean success;
}
