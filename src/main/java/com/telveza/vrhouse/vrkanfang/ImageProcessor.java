package com.telveza.vrhouse.vrkanfang;

import android.graphics.Bitmap;

/**
 * 把全景图（等距柱状投影，宽:高 = 2:1）切成立方体的 6 个面
 */
class ImageProcessor {

    interface SliceListener {
        void onSlice(String tag, Bitmap bitmap);
    }

    //前、右、后、左、上、下
    private static final String[] TAGS = {"_f", "_r", "_b", "_l", "_u", "_d"};

    void slice(Bitmap panorama, SliceListener listener) {
        int width = panorama.getWidth();
        int height = panorama.getHeight();
        int size = Math.max(1, width / 4);
        int[] source = new int[width * height];
        panorama.getPixels(source, 0, width, 0, 0, width, height);
        int[] face = new int[size * size];
        for (int f = 0; f < TAGS.length; f++) {
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    double a = 2.0 * (x + 0.5) / size - 1;
                    double b = 2.0 * (y + 0.5) / size - 1;
                    double[] d = direction(f, a, b);
                    double lon = Math.atan2(d[0], d[2]);
                    double lat = Math.atan2(d[1], Math.sqrt(d[0] * d[0] + d[2] * d[2]));
                    int u = (int) ((lon / (2 * Math.PI) + 0.5) * width);
                    int v = (int) ((0.5 - lat / Math.PI) * height);
                    u = Math.min(Math.max(u, 0), width - 1);
                    v = Math.min(Math.max(v, 0), height - 1);
                    face[y * size + x] = source[v * width + u];
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(face, 0, size, 0, 0, size, size);
            listener.onSlice(TAGS[f], bitmap);
        }
    }

    //面上一点 (a, b)（-1..1，b 向下）对应的视线方向 (x 右, y 上, z 前)
    private static double[] direction(int f, double a, double b) {
        switch (f) {
            case 0:
                return new double[]{a, -b, 1};
            case 1:
                return new double[]{1, -b, -a};
            case 2:
                return new double[]{-a, -b, -1};
            case 3:
                return new double[]{-1, -b, a};
            case 4:
                return new double[]{a, 1, b};
            default:
                return new double[]{a, -1, -b};
        }
    }
}
