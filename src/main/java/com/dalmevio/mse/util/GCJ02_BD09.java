package com.dalmevio.mse.util;

/**
 * 坐标转换：火星坐标（GCJ02，高德）和百度坐标（BD09）
 */
public class GCJ02_BD09 {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static class Point {
        public double latitude;
        public double longitude;

        public Point(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * GCJ02 转 BD09
     */
    public static Point gcj02_To_Bd09(double longitude, double latitude) {
        double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * X_PI);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * X_PI);
        double bdLon = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new Point(bdLat, bdLon);
    }
}
