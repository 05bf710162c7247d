package com.example.eallnetwork.framework;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.eallnetwork.exception.DalmevioNetworkDisableException;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

/**
 * 网络请求的统一接口
 */
public interface NetworkFactory {

    int METHOD_GET = 0x1001;
    int METHOD_POST = 0x1002;

    /**
     * @param method METHOD_GET（参数拼在地址后）或 METHOD_POST（表单提交）
     */
    void start(int method, String url, Map<String, String> params, SuccessfulCallback successfulCallback,
               FailCallback failCallback) throws DalmevioNetworkDisableException;

    void start(int method, String url, Map<String, String> params, SuccessfulCallback successfulCallback,
               FailCallback failCallback, Context context) throws DalmevioNetworkDisableException;

    /**
     * 上传单个文件，fileKey为文件的表单名
     */
    void post_file(Context context, String url, Map<String, String> params, File file, SuccessfulCallback successfulCallback,
                   FailCallback failCallback, String fileKey) throws DalmevioNetworkDisableException;

    /**
     * 上传单个文件，并在进度条和文字上显示进度
     */
    Call post_file(Context context, ProgressBar progressBar, TextView textView, String url, Map<String, Object> params,
                   String path, SuccessfulCallback successfulCallback, FailCallback failCallback, String fileKey)
            throws DalmevioNetworkDisableException;

    /**
     * 上传多组文件，map的key为文件的表单名；网络不可用时回调failCallback
     */
    void post_mapfiles(Context context, String url, Map<String, String> params, Map<String, File[]> files,
                       SuccessfulCallback successfulCallback, FailCallback failCallback);

    /**
     * 下载文件，成功时回调success(InputStream, long)
     */
    void downloadFile(String url, SuccessfulCallback successfulCallback, FailCallback failCallback);
}
