package com.dalmevio.mse.controlview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 把一段文字画成二维码，显示在给定的 ImageView 上
 */
public class QrCodeImage {

    private ImageView imageView;

    public QrCodeImage(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * @param text   二维码内容
     * @param width  宽（dp），0 时取 200
     * @param height 高（dp），0 时取 200
     */
    public void initImageView(Context context, String text, int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        int w = (int) ((width > 0 ? width : 200) * density + 0.5f);
        int h = (int) ((height > 0 ? height : 200) * density + 0.5f);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (text == null || text.length() == 0) {
            return;
        }
        Bitmap bitmap = createQrCode(text, w, h);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public static Bitmap createQrCode(String text, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            Log.e("QrCodeImage", "encode failed", e);
            return null;
        }
    }
}
