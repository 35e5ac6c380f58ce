/*
 * Keeps the live track as a growing list and, at each pause, moves it into the list of finished
 * segments; the getters hand out the live lists themselves. Parcel writing and reading must keep
 * the same field order, and each segment goes out as its own typed list behind a count, because a
 * List<LatLng> is not itself Parcelable.
 */
package com.talvelia.nj.commmon.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A patrol track: the segment being walked (pathline) and the segments finished before each
 * pause. It travels between screens in an intent.
 */
public class PathRecord implements Parcelable {
    private List<LatLng> pathline = new ArrayList<>();
    private List<List<LatLng>> multiple_PathLinePoints = new ArrayList<>();
    private String startTime;
    private double distribution;

    public PathRecord() {
    }

    /**
     * Reads back exactly what writeToParcel wrote, in the same order; multiple_PathLinePoints
     * already holds the empty list from its initializer, so segments are appended to it. Example:
     * segments of 4 and 7 points arrive as the count 2, then a 4-point list, then a 7-point list.
     */
    protected PathRecord(Parcel in) {
        pathline = in.createTypedArrayList(LatLng.CREATOR);
        int segments = in.readInt();
        for (int i = 0; i < segments; i++) {
            multiple_PathLinePoints.add(in.createTypedArrayList(LatLng.CREATOR));
        }
        startTime = in.readString();
        distribution = in.readDouble();
    }

    public List<LatLng> getPathline() {
        return pathline;
    }

    public void setPathline(List<LatLng> pathline) {
        this.pathline = pathline;
    }

    public void addpoint(LatLng point) {
        pathline.add(point);
    }

    public List<List<LatLng>> getMultiple_PathLinePoints() {
        return multiple_PathLinePoints;
    }

    /**
     * Moves the points of list into a new finished segment; list is left empty.
     */
    public void addList_LatLng(List<LatLng> list) {
        // The copy is taken before clear, so the stored segment keeps its points even when list is
        // the one getPathline returned.
        multiple_PathLinePoints.add(new ArrayList<>(list));
        list.clear();
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public double getDistribution() {
        return distribution;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(pathline);
        dest.writeInt(multiple_PathLinePoints.size());
        for (List<LatLng> segment : multiple_PathLinePoints) {
            dest.writeTypedList(segment);
        }
        dest.writeString(startTime);
        dest.writeDouble(distribution);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PathRecord> CREATOR = new Creator<PathRecord>() {
        @Override
        public PathRecord createFromParcel(Parcel in) {
            return new PathRecord(in);
        }

        @Override
        public PathRecord[] newArray(int size) {
            return new PathRecord[size];
        }
    };
}
