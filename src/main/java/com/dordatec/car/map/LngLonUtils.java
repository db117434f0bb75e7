package com.dordatec.car.map;

/**
 * Coordinate system conversion.
 */
public class LngLonUtils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * GCJ-02 (Amap) to BD-09 (Baidu).
     *
     * @return {latitude, longitude}
     */
    public static double[] gcj02_To_Bd09(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        // Example: (0, 0) gives z = 0, so the result is {0.006, 0.0065}.
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /**
     * BD-09 (Baidu) to GCJ-02 (Amap).
     *
     * @return {latitude, longitude}
     */
    public static double[] bd09_To_Gcj02(double lat, double lng) {
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // {0.006, 0.0065} gives x = y = 0 and {0, 0}; elsewhere a round trip is close, not exact.
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
