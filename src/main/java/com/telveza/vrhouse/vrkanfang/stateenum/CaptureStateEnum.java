/*
 * Integer status codes for the capture workflow, kept as plain int constants; the leading digit
 * sorts them, with 1xxxx for progress steps, 2xxxx for failures and 3xxxx for warnings.
 */
package com.telveza.vrhouse.vrkanfang.stateenum;

/**
 * 拍摄总控状态
 */
public class CaptureStateEnum {
    /**
     * Progress codes climb by 100 from 10100 to 10800, one per step.
     */
    public static final int SET_CAMERA_PARAM = 10100;
    public static final int START_TAKE_PHOTO = 10200;
    public static final int DEAL_IMAGE = 10300;
    public static final int DOWNLOAD_IMAGE = 10400;
    public static final int CHECK_IMAGE_HEIGHT = 10500;
    public static final int SAVE_PANORAMA_IMAGE = 10600;
    public static final int CREATE_THUMBNAIL_IMAGE = 10700;
    public static final int GET_BATTERY_LEVEL = 10800;

    //连接相机WiFi失败
    public static final int CONNECT_WIFI_ERROR = 20100;
    //检测到晃动
    public static final int CHECK_STILL_SHAKE = 20200;
    //设置相机参数失败
    public static final int SET_CAMERA_ERROR = 20300;
    //下载图片失败
    public static final int DOWNLOAD_IMAGE_ERROR = 20400;
    //图片高度错误
    public static final int ERROR_IMAGE_HEIGHT = 20500;
    //获取相机信息失败
    public static final int ERROR_GET_CAMERA_INFO = 20700;
    //拍摄时出错
    public static final int ERROR_IN_TAKE = 20600;

    //电池电量不足
    public static final int BATTER_WARNNING = 30100;
    //检测到晃动
    public static final int SHAKE_WARNNING = 30200;
    //短延迟时间
    public static final int SHORT_DELAY_TIME = 30300;
}
