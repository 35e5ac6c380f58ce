/*
 * Builds a track with two pauses, writes the PathRecord to a Parcel and reads it back through
 * CREATOR, then checks that the stored segments and the current track come back apart.
 */
package com.talvelia.nj.commmon.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PathRecordTest {

    @Test
    public void pausedSegmentsAndCurrentTrackTravelThroughParcel() {
        PathRecord record = new PathRecord();
        record.addpoint(new LatLng(32.06, 118.80));
        record.addpoint(new LatLng(32.07, 118.80));
        // Pausing twice with the same list, as the map does, keeps each segment once.
        List<LatLng> next = new ArrayList<>();
        // First pause: the points (32.06, 118.80) and (32.07, 118.80) become segment one, and next
        // becomes the track.
        record.addList_LatLng(record.getPathline());
        record.setPathline(next);
        record.addpoint(new LatLng(32.08, 118.81));
        // Second pause stores next and then sets the same list as the track again, so segment two
        // and the track begin as one list object.
        record.addList_LatLng(record.getPathline());
        record.setPathline(next);
        // The point added after that pause must end up in the track only, giving segments
        // [[(32.06, 118.80), (32.07, 118.80)], [(32.08, 118.81)]] and track [(32.09, 118.82)].
        record.addpoint(new LatLng(32.09, 118.82));

        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        // Rewinds so that reading starts at the first value written.
        parcel.setDataPosition(0);
        PathRecord copy = PathRecord.CREATOR.createFromParcel(parcel);
        assertEquals(Arrays.asList(Arrays.asList(new LatLng(32.06, 118.80), new LatLng(32.07, 118.80)),
                Arrays.asList(new LatLng(32.08, 118.81))), copy.getMultiple_PathLinePoints());
        assertEquals(Arrays.asList(new LatLng(32.09, 118.82)), copy.getPathline());
        // The copy must not share one list between its last segment and its track.
        assertTrue(copy.getMultiple_PathLinePoints().get(1) != copy.getPathline());
    }
}
