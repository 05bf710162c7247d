/*
 * Downloads a new APK from a given URL behind a progress dialog, then checks its signatures and
 * opens the system installer. showDownloadDialog builds the dialog on the application's current
 * Activity and starts a worker thread. That thread streams the file to download/eallMse.apk on
 * external storage, stores the percentage in progress and posts DOWNLOAD messages to mHandler,
 * then DOWNLOAD_FINISH when the stream ends. mHandler updates the bar and, on finish, calls
 * installApk. The cancel button and the thread share cancelUpdate, and the static mSavePath links
 * the download to the static installApk.
 */
package com.dalmevio.mse.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dalmevio.mse.EallApplication;
import com.dalmevio.mse.R;
import com.dalmevio.mse.config.ProjectConfig;
import com.dalmevio.mse.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateManager {
    /* 下载中 */
    private static final int DOWNLOAD = 1;
    /* 下载结束 */
    private static final int DOWNLOAD_FINISH = 2;
    private Context mContext;
    /* 下载保存路径 */
    private static String mSavePath;
    /* 记录进度条数量 */
    private int progress;
    /* 是否取消更新 */
    private boolean cancelUpdate = false;
    private boolean isUpdate;
    private String appUrl;

    private ProgressBar mProgress;
    private TextView textView;
    private Dialog mDownloadDialog;

    public UpdateManager(Context context, boolean _isUpdate, String appUrl) {
        this.mContext = context;
        this.isUpdate = _isUpdate;
        this.appUrl = appUrl;
    }

    /**
     * Reads the versionCode of the package named here, returning 0 when that package is not
     * installed.
     */
    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(
                    "com.dalmevio.mse", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 显示软件下载对话框
     *
     * @param showCancle 下载对话框(true为强制更新,false为非强制更新)
     */
    public void showDownloadDialog(boolean showCancle) {
        // 构造软件下载对话框
        try{
            // The dialog needs a window token from an Activity; if showing it raises
            // BadTokenException, the catch block repeats the same steps on this Activity's parent.
            Activity ctx = EallApplication.getInstance().getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle(R.string.soft_updating);
            // 给下载对话框增加进度条
            final LayoutInflater inflater = LayoutInflater.from(ctx);
            View v = inflater
                    .inflate(R.layout.softupdate_progress, null);
            mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
            textView = (TextView) v.findViewById(R.id.tv_progress);
            builder.setView(v);
            // 取消更新
            if (!showCancle) {
                builder.setNegativeButton(R.string.soft_update_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                // 设置取消状态
                                dialog.dismiss();
                                cancelUpdate = true;
                            }
                        });
            }
            builder.setCancelable(false);
            mDownloadDialog = builder.create();
            mDownloadDialog.show();
            mDownloadDialog.setCanceledOnTouchOutside(false);
            // 下载文件
            downloadApk();
        }catch (WindowManager.BadTokenException e){

            // Retries with the parent Activity, which exists only for an Activity embedded in
            // another; otherwise getParent gives null.
            Activity ctx = EallApplication.getInstance().getActivity().getParent();
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle(R.string.soft_updating);
            // 给下载对话框增加进度条
            final LayoutInflater inflater = LayoutInflater.from(ctx);
            View v = inflater
                    .inflate(R.layout.softupdate_progress, null);
            mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
            textView = (TextView) v.findViewById(R.id.tv_progress);
            builder.setView(v);
            // 取消更新
            if (!showCancle) {
                builder.setNegativeButton(R.string.soft_update_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                // 设置取消状态
                                dialog.dismiss();
                                cancelUpdate = true;
                            }
                        });
            }
            builder.setCancelable(false);
            mDownloadDialog = builder.create();
            mDownloadDialog.show();
            mDownloadDialog.setCanceledOnTouchOutside(false);
            // 下载文件
            downloadApk();
        }

    }

    /**
     * 下载apk文件
     */
    private void downloadApk() {
        // Runs the network and file work off the calling thread; progress reaches the UI only
        // through mHandler.
        new downloadApkThread().start();
    }

    /**
     * 下载文件线程
     */
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                // Without mounted external storage nothing is downloaded, yet the dialog is still
                // dismissed below.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    String sdpath = Environment.getExternalStorageDirectory()
                            + "/";
                    mSavePath = sdpath + "download";
                    URL url = new URL(appUrl);
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    InputStream is = conn.getInputStream();

                    File file = new File(mSavePath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // The fixed name means each download overwrites the previous file; installApk
                    // builds the same path.
                    File apkFile = new File(mSavePath, "eallMse.apk");
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    // progress is count/length*100, truncated: 51200 of 102400 bytes gives 50. If
                    // the server sends no length, getContentLength yields -1 and the result is
                    // negative.
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        // read returns -1 at end of stream, and that -1 is added to count before
                        // the check, so the final DOWNLOAD message is one byte short: with length
                        // 102400 it gives (int)(102399/102400*100) = 99.
                        int numread = is.read(buf);
                        count += numread;
                        // 计算进度条位置
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        mHandler.sendEmptyMessage(DOWNLOAD);
                        // A zero or negative read ends the loop with DOWNLOAD_FINISH, which makes
                        // mHandler call installApk.
                        if (numread <= 0) {
                            // 下载完成
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);// 点击取消就停止下载.
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                // A bad URL and any I/O failure both end here; in either case the dialog is
                // dismissed afterwards.
                ToastUtils.showToast("安装包路径错误,请联系客服");
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showToast("下载失败,请重试");
            }
            // 取消下载对话框显示
            mDownloadDialog.dismiss();
        }
    }

    /**
     * 安装APK文件
     */
    public static void installApk() {
        // Relies on mSavePath having been set by a download in this process; a missing file makes
        // the call return silently.
        File apkFile = new File(mSavePath, "eallMse.apk");
        if (!apkFile.exists()) {
            return;
        }
        // If the signature set differs from the installed app's, the file is deleted and the
        // failure toast is shown instead of installing.
        if (!hasSameSignatures(EallApplication.getInstance().getActivity(), apkFile)) {
            apkFile.delete();
            ToastUtils.showToast("下载失败,请重试");
            return;
        }
        // 通过Intent安装APK文件
        Intent i;
        i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {//Android7.0以后
            uri = FileProvider.getUriForFile(EallApplication.getInstance().getActivity(),
                    ProjectConfig.PACKAGENAME + ".fileprovider",
                    apkFile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        EallApplication.getInstance().getActivity().startActivity(i);
    }

    /**
     * Compares signatures as sets, so order does not matter: it returns true only when the archive
     * and the installed package carry exactly the same signatures. An unreadable archive, an empty
     * signature list on either side or a missing installed package all give false.
     */
    private static boolean hasSameSignatures(Context context, File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that constructs this UpdateManager; that must be the UI thread for the progress views to be
     * touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    // 设置进度条位置
                    mProgress.setProgress(progress);
                    textView.setText(progress + "%");
                    break;
                case DOWNLOAD_FINISH:
                    // 安装文件
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds and shows a non-cancelable alert whose single confirm button runs confirmListener; a
     * null listener just closes the dialog.
     */
    public static void showAlert(Context cxt, String title, String msg,
                                 DialogInterface.OnClickListener confirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", confirmListener);
        builder.setCancelable(false);
        builder.setIcon(R.drawable.icon_logo);
        builder.create().show();
    }
}
