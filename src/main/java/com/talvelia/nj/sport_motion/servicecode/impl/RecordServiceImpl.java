/*
 * Records a position by sending its latitude, longitude and message to LogUtils at debug level.
 */
package com.talvelia.nj.sport_motion.servicecode.impl;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.talvelia.nj.commmon.utils.LogUtils;
import com.talvelia.nj.sport_motion.servicecode.RecordService;

public class RecordServiceImpl implements RecordService {
    private Context mContext;

    public RecordServiceImpl(Context context) {
        mContext = context;
    }

    @Override
    public void recordSport( LatLng latLng,String msg) {
        // The text is latitude:longitude, then three spaces and the message; a null latLng throws
        // NullPointerException here.
        LogUtils.d("保存定位数据 = " + latLng.latitude + ":" + latLng.longitude + "   " + msg);
    }

}
