/*
 * Checks GPSUtil's conversions between WGS-84, GCJ-02 and BD-09 coordinates, measuring offsets in
 * metres with AMap's line distance, and the signal word it gives for an accuracy status.
 */
package com.talvelia.nj.commmon.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import org.junit.Test;

public class GPSUtilTest {

    private static double metres(double[] a, double[] b) {
        // Both arrays hold latitude at index 0 and longitude at index 1, the order GPSUtil
        // returns.
        return AMapUtils.calculateLineDistance(new LatLng(a[0], a[1]), new LatLng(b[0], b[1]));
    }

    @Test
    public void gcjOffsetsPointsInChinaAndRoundTripsWithinAMetre() {
        double[] wgs = {32.06, 118.79};
        double[] gcj = GPSUtil.gps84_To_Gcj02(wgs[0], wgs[1]);
        // Nanjing: the map's coordinates lie a few hundred metres east of GPS.
        assertTrue(metres(wgs, gcj) > 300 && metres(wgs, gcj) < 700);
        assertTrue(gcj[1] > wgs[1]);
        // Converting back must land within a metre of the starting point, so the reverse is near
        // an exact inverse here.
        assertTrue(metres(wgs, GPSUtil.gcj02_To_Gps84(gcj[0], gcj[1])) < 1);
    }

    @Test
    public void pointsOutsideChinaStayAsTheyAre() {
        // A delta of 0: a point outside China must come back exactly, in both directions.
        assertArrayEquals(new double[]{48.8566, 2.3522}, GPSUtil.gps84_To_Gcj02(48.8566, 2.3522), 0);
        assertArrayEquals(new double[]{48.8566, 2.3522}, GPSUtil.gcj02_To_Gps84(48.8566, 2.3522), 0);
    }

    @Test
    public void bd09IsNorthEastOfGcj() {
        double[] gcj = {39.90865, 116.39751};
        double[] bd = GPSUtil.gcj02_To_Bd09(gcj[0], gcj[1]);
        // Both expected values are held to within 0.0005 degrees.
        assertEquals(39.91500, bd[0], 0.0005);
        assertEquals(116.40390, bd[1], 0.0005);
    }

    @Test
    public void accuracyStatusGivesTheSignalWord() {
        assertEquals("强", GPSUtil.GPSAccuracy(1));
        assertEquals("弱", GPSUtil.GPSAccuracy(0));
        assertEquals("无信号", GPSUtil.GPSAccuracy(-1));
    }
}
