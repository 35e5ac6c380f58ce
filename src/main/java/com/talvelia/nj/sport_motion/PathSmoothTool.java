/*
 * pathOptimize drops spikes, then runs the Kalman pass mIntensity times, each pass smoothing the
 * previous output. Every step builds a new list, so originlist is never changed. An empty list
 * fails in the first Kalman pass unless intensity is 0 or less.
 */
package com.talvelia.nj.sport_motion;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Smooths a GPS track: drops spikes (a point far off the line through its neighbours), then runs
 * a Kalman filter over latitude and longitude, once per intensity step.
 */
public class PathSmoothTool {
    private int mIntensity = 3;
    /** A point this many metres off the line through its neighbours is noise. */
    private static final float NOISE_THRESHOLD = 10f;
    /** Kalman process and measurement variances, in squared degrees. */
    private static final double Q = 5e-10;
    private static final double R = 1e-9;

    public void setIntensity(int intensity) {
        mIntensity = intensity;
    }

    public List<LatLng> pathOptimize(List<LatLng> originlist) {
        List<LatLng> list = removeNoisePoints(originlist);
        for (int i = 0; i < mIntensity; i++) {
            list = kalmanFilter(list);
        }
        return list;
    }

    private List<LatLng> removeNoisePoints(List<LatLng> points) {
        List<LatLng> out = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            // Each point is checked against the last kept point and the next original one; the
            // first and last are always kept, and the || order stops points.get(i + 1) and out's
            // last element from being read out of range.
            if (i == 0 || i == points.size() - 1
                    || distanceToLine(points.get(i), out.get(out.size() - 1), points.get(i + 1)) <= NOISE_THRESHOLD) {
                out.add(points.get(i));
            }
        }
        return out;
    }

    private List<LatLng> kalmanFilter(List<LatLng> points) {
        List<LatLng> out = new ArrayList<>();
        double lat = points.get(0).latitude, lon = points.get(0).longitude, p = R;
        for (LatLng point : points) {
            p += Q;
            // Gain example: p starts at R, so the first step gives k = 1.5e-9 / 2.5e-9 = 0.6; p
            // then settles where k is 0.5, each output moving halfway toward the reading.
            double k = p / (p + R);
            lat += k * (point.latitude - lat);
            lon += k * (point.longitude - lon);
            p *= 1 - k;
            out.add(new LatLng(lat, lon));
        }
        return out;
    }

    /** Metres from p to the line through a and b (to a when a and b coincide). */
    private static double distanceToLine(LatLng p, LatLng a, LatLng b) {
        double ab = AMapUtils.calculateLineDistance(a, b);
        double ap = AMapUtils.calculateLineDistance(a, p);
        if (ab == 0) {
            return ap;
        }
        double bp = AMapUtils.calculateLineDistance(b, p);
        // Heron's formula: twice the area over the base ab is the height. Example: ab = 4, ap = 3,
        // bp = 5 gives s = 6, area 6 and distance 3; max(0, …) stops rounding from taking a
        // negative root.
        double s = (ab + ap + bp) / 2;
        double area = Math.sqrt(Math.max(0, s * (s - ab) * (s - ap) * (s - bp)));
        return 2 * area / ab;
    }
}
