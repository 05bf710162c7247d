package com.dalmevio.mse.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 工具方法
 */
public class Utils {

    /**
     * 由服务器地址得到本服务器缓存数据（小区、部门人员、配置）的 SharedPreferences 文件名
     */
    public static String dealBaseUri(String baseUri) {
        if (baseUri == null) {
            return "";
        }
        String name = baseUri.replaceFirst("^[a-zA-Z]+://", "");
        return name.replaceAll("[^0-9a-zA-Z_\\-]", "_");
    }

    /**
     * 是否为数字（整数或小数）
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return Pattern.compile("^-?[0-9]+(\\.[0-9]+)?$").matcher(str).matches();
    }

    /**
     * 复制到剪贴板
     */
    public static void copy(String content, Context context) {
        if (content == null || context == null) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setPrimaryClip(ClipData.newPlainText(null, content.trim()));
        }
    }

    /**
     * 输入框只能输入数字，小数点后最多两位
     */
    public static void TextChangedListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                StringBuilder sb = new StringBuilder();
                boolean hasDot = false;
                int decimals = 0;
                for (char c : text.toCharArray()) {
                    if (c >= '0' && c <= '9') {
                        if (hasDot) {
                            if (decimals >= 2) {
                                continue;
                            }
                            decimals++;
                        }
                        sb.append(c);
                    } else if (c == '.' && !hasDot) {
                        hasDot = true;
                        if (sb.length() == 0) {
                            sb.append('0');
                        }
                        sb.append(c);
                    }
                }
                if (!sb.toString().equals(text)) {
                    s.replace(0, s.length(), sb.toString());
                }
            }
        });
    }

    /**
     * 颜色字符串转颜色值，不合法时用默认颜色
     */
    public static int strToHextColor(String color, String defaultColor) {
        try {
            if (!TextUtils.isEmpty(color)) {
                return Color.parseColor(color.startsWith("#") ? color : "#" + color);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return Color.parseColor(defaultColor);
    }

    /**
     * 评论输入框的回调
     */
    public interface CommentDialogListener {
        void onShow(int[] sp);

        void onDismiss();

        void onClickPublish(Dialog dialog, EditText tx_input, TextView bt_publish);
    }

    /**
     * 弹出底部的评论输入框
     */
    public static void showInputComment(Activity activity, String hint, final CommentDialogListener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        final EditText input = new EditText(activity);
        input.setHint(hint == null ? "" : hint);
        layout.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        final TextView publish = new TextView(activity);
        publish.setText("发布");
        publish.setGravity(Gravity.CENTER);
        publish.setPadding(padding, padding, padding, padding);
        layout.addView(publish, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        publish.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickPublish(dialog, input, publish);
            }
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        dialog.setOnShowListener(d -> {
            input.requestFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
            if (listener != null) {
                int[] location = new int[2];
                layout.getLocationOnScreen(location);
                listener.onShow(location);
            }
        });
        dialog.show();
    }

    /**
     * 高德地图导航
     */
    public static void openGaodeDaoHang(Activity activity, String lat, String lon, String poiName) {
        if (!PackageUtil.isInstallApk(activity, "com.autonavi.minimap")) {
            Toast.makeText(activity, "请先安装高德地图", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                + activity.getPackageName() + "&poiname=" + poiName + "&lat=" + lat + "&lon=" + lon + "&dev=0"));
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }

    /**
     * 百度地图导航（坐标为高德坐标，转换成百度坐标）
     */
    public static void openBaiduDaoHang(Activity activity, String lat, String lon, String poiName) {
        if (!PackageUtil.isInstallApk(activity, "com.baidu.BaiduMap")) {
            Toast.makeText(activity, "请先安装百度地图", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            GCJ02_BD09.Point point = GCJ02_BD09.gcj02_To_Bd09(Double.parseDouble(lon), Double.parseDouble(lat));
            PackageUtil.goBaiduMap(activity, point.latitude, point.longitude, poiName, "driving");
        } catch (NumberFormatException e) {
            Toast.makeText(activity, "位置信息错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 截取滚动控件的全部内容
     */
    public static Bitmap getBitmapByView(FrameLayout scrollView) {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        if (scrollView.getWidth() <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 列表序列化为字符串（Base64）以保存到 SharedPreferences
     */
    public static String SceneList2String(List<?> sceneList) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(sceneList == null ? new ArrayList<>() : new ArrayList<>(sceneList));
        objectOutputStream.close();
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }
}
