/*
 * WGS84 to GCJ-02 adds the offset from delta; the reverse subtracts an offset found in two passes,
 * because the offset depends on the very WGS84 point being sought. GCJ-02 to BD-09 uses no offset
 * series: it scales and rotates (lon, lat) as a plane vector, then shifts it. Only the WGS84 and
 * GCJ-02 pair checks outOfChina.
 */
package com.talvelia.nj.commmon.utils;

/**
 * Conversions between WGS84 (GPS), GCJ-02 (the map's coordinates) and BD-09. Every method takes
 * (lat, lon) and returns {lat, lon}. Points outside China are the same in WGS84 and GCJ-02.
 */
public class GPSUtil {
    private static final double pi = Math.PI;
    private static final double x_pi = Math.PI * 3000.0 / 180.0;
    /**
     * delta uses a as an ellipsoid's semi-major axis in metres and ee as its squared eccentricity.
     */
    private static final double a = 6378245.0;
    private static final double ee = 0.00669342162296594323;

    public static double[] gps84_To_Gcj02(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        double[] d = delta(lat, lon);
        return new double[]{lat + d[0], lon + d[1]};
    }

    public static double[] gcj02_To_Gps84(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        // The offset is taken at the WGS84 point, found by stepping back once and correcting.
        double[] d = delta(lat, lon);
        d = delta(lat - d[0], lon - d[1]);
        return new double[]{lat - d[0], lon - d[1]};
    }

    public static double[] gcj02_To_Bd09(double lat, double lon) {
        // No outOfChina check here, so every input is shifted.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * x_pi);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * x_pi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /**
     * The signal word for AMapLocation's GPS accuracy status: 1 good, 0 bad, else unknown.
     */
    public static String GPSAccuracy(int status) {
        switch (status) {
            case 1:
                return "强";
            case 0:
                return "弱";
            default:
                return "无信号";
        }
    }

    private static boolean outOfChina(double lat, double lon) {
        // A plain latitude and longitude rectangle, so any point inside it is shifted, whichever
        // side of a border it lies on.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /** The GCJ-02 offset {dLat, dLon} in degrees at a WGS84 point. */
    private static double[] delta(double lat, double lon) {
        // Both series take offsets from 105° east, 35° north, with x along longitude and y along
        // latitude, and give metres.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Metres to degrees: latitude divides by the meridian radius a(1 − ee)/(1 − ee·sin²φ)^1.5
        // times π/180, longitude by the parallel's radius a·cos φ/√(1 − ee·sin²φ) times π/180.
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        return new double[]{dLat, dLon};
    }

    private static double transformLat(double x, double y) {
        // Math.abs keeps the square root defined west of 105°, where x is negative.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }
}
