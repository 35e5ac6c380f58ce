/*
 * Contract for recording one position together with a text message.
 */
package com.talvelia.nj.sport_motion.servicecode;

import com.amap.api.maps.model.LatLng;

public interface RecordService {
    public void recordSport(LatLng latLng, String msg);
}
