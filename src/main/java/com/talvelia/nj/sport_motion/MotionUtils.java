/*
 * Turns points into "lat,lon" text and estimates calories from weight and distance.
 */
package com.talvelia.nj.sport_motion;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class MotionUtils {

    /** "lat,lon" */
    public static String amapLocationToString(LatLng point) {
        return point.latitude + "," + point.longitude;
    }

    /** The points as "lat,lon" joined by ';'. */
    public static String getLatLngPathLineString(List<LatLng> points) {
        StringBuilder sb = new StringBuilder();
        for (LatLng point : points) {
            // The ';' goes before every point but the first: two points give
            // "30.1,120.2;30.3,120.4", and none gives "".
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(amapLocationToString(point));
        }
        return sb.toString();
    }

    /** Kilocalories burnt walking or running km kilometres at weight kg. */
    public static double calculationCalorie(double weight, double km) {
        // Example: 60 kg over 5 km gives 60 × 5 × 1.036 = 310.8.
        return weight * km * 1.036;
    }
}
