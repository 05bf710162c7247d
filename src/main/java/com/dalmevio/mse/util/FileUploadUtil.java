package com.dalmevio.mse.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前的文件处理：取文件大小；压缩图片并加水印
 */
public class FileUploadUtil {

    /**
     * 取文件大小（字节）
     */
    public static long getFileSizes(String path) throws Exception {
        File f = new File(path);
        if (!f.exists()) {
            throw new FileNotFoundException(path);
        }
        try (FileInputStream fis = new FileInputStream(f)) {
            return fis.getChannel().size();
        }
    }

    /**
     * 压缩图片（宽不超过 image_width）并加水印后保存到 targetPath
     *
     * @param srcPath     原图路径
     * @param targetPath  输出路径
     * @param waterBitmap 水印图片，可为 null
     * @param waterTitle  水印文字，可为空
     * @param waterLoc    水印位置 1-9（九宫格，1 左上，5 居中，9 右下），其他值为右下
     * @param water_tm    水印不透明度 0-1
     * @param image_width 图片最大宽度，0 为不缩放
     * @return 处理后的文件；图片无法解码时返回原文件
     */
    public static File getimage(String srcPath, String targetPath, Bitmap waterBitmap, String waterTitle,
                                String waterLoc, double water_tm, int image_width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int w = options.outWidth;
        int sample = 1;
        if (image_width > 0) {
            while (w / (sample * 2) >= image_width) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return new File(srcPath);
        }
        if (image_width > 0 && bitmap.getWidth() > image_width) {
            int height = (int) ((long) bitmap.getHeight() * image_width / bitmap.getWidth());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, image_width, Math.max(1, height), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (result == null) {
            result = bitmap;
        } else if (result != bitmap) {
            bitmap.recycle();
        }
        int alpha = (int) (Math.max(0, Math.min(1, water_tm)) * 255);
        if (result.isMutable() && (waterBitmap != null || !TextUtils.isEmpty(waterTitle))) {
            Canvas canvas = new Canvas(result);
            int position = 9;
            try {
                position = Integer.parseInt(waterLoc);
            } catch (Exception e) {
                position = 9;
            }
            if (position < 1 || position > 9) {
                position = 9;
            }
            int margin = result.getWidth() / 40;
            if (waterBitmap != null) {
                int ww = Math.min(waterBitmap.getWidth(), result.getWidth() / 3);
                int wh = (int) ((long) waterBitmap.getHeight() * ww / Math.max(1, waterBitmap.getWidth()));
                Rect dst = place(result.getWidth(), result.getHeight(), ww, wh, position, margin);
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                paint.setAlpha(alpha);
                canvas.drawBitmap(waterBitmap, null, dst, paint);
            }
            if (!TextUtils.isEmpty(waterTitle)) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                paint.setAlpha(alpha);
                paint.setTextSize(Math.max(12, result.getWidth() / 25));
                int tw = (int) paint.measureText(waterTitle);
                int th = (int) (paint.descent() - paint.ascent());
                Rect dst = place(result.getWidth(), result.getHeight(), tw, th, position, margin);
                canvas.drawText(waterTitle, dst.left, dst.top - paint.ascent(), paint);
            }
        }
        File target = new File(targetPath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(target)) {
            result.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return new File(srcPath);
        } finally {
            result.recycle();
        }
        return target;
    }

    /**
     * 九宫格位置
     */
    private static Rect place(int width, int height, int w, int h, int position, int margin) {
        int col = (position - 1) % 3;
        int row = (position - 1) / 3;
        int left = col == 0 ? margin : (col == 1 ? (width - w) / 2 : width - w - margin);
        int top = row == 0 ? margin : (row == 1 ? (height - h) / 2 : height - h - margin);
        return new Rect(left, top, left + w, top + h);
    }
}
