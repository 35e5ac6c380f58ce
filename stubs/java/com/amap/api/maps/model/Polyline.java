// Stand-in for the AMap SDK's Polyline: a line on the map. It keeps the options it was added with
// and a copy of their points at that moment, so later changes to the options do not move it.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final PolylineOptions options;
    private final List<LatLng> points;

    public Polyline(PolylineOptions options) {
        this.options = options;
        this.points = new ArrayList<>(options.getPoints());
    }
}
