/*
 * Feeds PathSmoothTool tracks laid along longitude 118.80 with latitude steps of STEP degrees. It
 * checks that a single point comes back unchanged, a far outlier is removed, and a small zigzag is
 * damped without losing points.
 */
package com.talvelia.nj.sport_motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PathSmoothToolTest {
    /**
     * The unit for offsets in these tracks; every tolerance below is a multiple of it.
     */
    private static final double STEP = 5 / 111194.93;

    private static PathSmoothTool tool() {
        PathSmoothTool tool = new PathSmoothTool();
        tool.setIntensity(4);
        return tool;
    }

    @Test
    public void onePointGivesThatPoint() {
        LatLng point = new LatLng(32.06, 118.80);
        assertEquals(Collections.singletonList(point), tool().pathOptimize(Collections.singletonList(point)));
    }

    @Test
    public void spikeFarOffTheLineIsDropped() {
        List<LatLng> track = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Only point 5 lies off the line, 50 STEP east of it; the other nine sit on it.
            track.add(new LatLng(32.06 + i * STEP, i == 5 ? 118.80 + 50 * STEP : 118.80));
        }
        List<LatLng> smooth = tool().pathOptimize(track);
        // Nine of ten points remain, all within half a STEP of the line, so the outlier was
        // removed and not merely pulled in.
        assertEquals(9, smooth.size());
        for (LatLng point : smooth) {
            assertEquals(118.80, point.longitude, 0.5 * STEP);
        }
    }

    @Test
    public void zigzagWithinNoiseIsEvenedOut() {
        List<LatLng> track = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            // Points alternate 0.3 STEP east and west of the line, since 1.5 / 5 = 0.3.
            track.add(new LatLng(32.06 + i * STEP, 118.80 + (i % 2 == 0 ? 1 : -1) * 1.5 * STEP / 5));
        }
        List<LatLng> smooth = tool().pathOptimize(track);
        assertEquals(track.size(), smooth.size());
        double raw = 0, smoothed = 0;
        // Points 20 to 39 give a raw sum of 20 × 0.3 = 6 STEP, so the smoothed sum must stay under
        // 2 STEP.
        for (int i = 20; i < 40; i++) {
            raw += Math.abs(track.get(i).longitude - 118.80);
            smoothed += Math.abs(smooth.get(i).longitude - 118.80);
        }
        assertTrue(smoothed < raw / 3);
        assertFalse(smooth.contains(null));
    }
}
