/*
 * Launches the camera app so that it saves a photo to a timestamped JPEG under an external-storage
 * folder, and keeps that file's path in static state. takePhoto is the entry point: on API 23 and
 * above it requests camera and storage permission when camera permission is missing, and otherwise
 * calls camera. The photo result comes back to the activity's onActivityResult with
 * SELECT_IMAGE_RESULT_CODE, after which getImagePath gives the path chosen by the latest launch.
 */
package com.dalmevio.mse.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.dalmevio.mse.R;
import com.dalmevio.mse.config.ProjectConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraUtil {
    public static final int SELECT_IMAGE_RESULT_CODE = 200;

    /**
     * Shared by all callers; it is set before the intent starts, so it keeps the target path even
     * if the user cancels.
     */
    private static String mImagePath;

    public static String getImagePath() {
        // Gives an empty string rather than null until camera has run once.
        if (mImagePath == null) {
            return "";
        }
        return mImagePath;
    }

    private static void camera(Activity activity) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //get sd file path
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            path += "/Eallupload";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            //image name
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyyMMddHHmmss", Locale.CHINA);
            // Fourteen digits from year down to seconds, so two launches in the same second get
            // the same file name.
            String name = "/" + dateFormat.format(new Date()) + ".jpg";
            File filePic = new File(path + name);//設置存放路徑
            mImagePath = path + name;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(activity, ProjectConfig.PACKAGENAME + ".fileprovider", filePic);
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentFromCapture.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                activity.startActivityForResult(intentFromCapture, SELECT_IMAGE_RESULT_CODE);

            } else {
                Uri pictureUri = Uri.fromFile(filePic);
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
                activity.startActivityForResult(intent, SELECT_IMAGE_RESULT_CODE);
            }

        } else {
            Toast.makeText(activity, activity.getString(R.string.nosdcard), Toast.LENGTH_LONG).show();
        }
    }

    public static void takePhoto(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // The camera is not opened on this path, so it only opens on a later takePhoto
                // call once permission is granted.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                camera(activity);
            }
        } else {
            camera(activity);
        }

    }
}
