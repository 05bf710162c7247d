package com.telveza.vrhouse.vrkanfang.stateenum;

/**
 * 上传状态流转
 */
public class UploadStateEnum {

    //生成6个正方体的缩略图
    public static final int CREATE_SIX_THUMBNAIL = 40100;
    //上传到VRHOUSE
    public static final int UPLOAD_TO_VRHOUSE = 40200;
    //上传成功
    public static final int UPLOAD_SUCCESS = 40300;

    //上传失败，该房源已经存在
    public static final int ALREADY_HAVE_PROPERTY = 50100;
    //上传失败，余额不足
    public static final int BALANCE_NOT_ENOUGH = 50200;
    //上传失败，生成缩略图失败
    public static final int CREATE_THUMBNAIL_ERROR = 50300;
    //上传失败，添加房源失败
    public static final int UPLOAD_PROPERTY_FAIL = 50400;
    //上传失败，连接服务器失败
    public static final int CONNECT_SERVER_FAIL = 50500;
}
