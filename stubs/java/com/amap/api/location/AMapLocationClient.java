// Stand-in for the AMap location SDK's AMapLocationClient. Fixes come from the phone's own
// LocationManager GPS provider (on the main looper, at the option's interval); each one becomes an
// AMapLocation in GCJ-02, as the SDK hands them out, with address parts from
// android.location.Geocoder when asked for and available.
// A missing location permission is reported to the listener as error code 12.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.talvelia.nj.commmon.utils.GPSUtil;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private static final int ERROR_NO_PERMISSION = 12;

    private final Context context;
    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private LocationListener gpsListener;

    /**
     * Never throws here; the real SDK's constructor throws unless the privacy calls were made
     * first.
     */
    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The privacy terms only gate the real SDK; nothing to record here. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        if (gpsListener != null) {
            return;
        }
        gpsListener = this::onFix;
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0f,
                    gpsListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            gpsListener = null;
            AMapLocation error = new AMapLocation(LocationManager.GPS_PROVIDER);
            error.errorCode = ERROR_NO_PERMISSION;
            error.errorInfo = "missing location permission: " + e.getMessage();
            deliver(error);
        }
    }

    public void stopLocation() {
        if (gpsListener != null) {
            locationManager.removeUpdates(gpsListener);
            gpsListener = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void onFix(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        double[] gcj02 = GPSUtil.gps84_To_Gcj02(fix.getLatitude(), fix.getLongitude());
        location.setLatitude(gcj02[0]);
        location.setLongitude(gcj02[1]);
        if (option.needAddress) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    location.setAddress(found.get(0));
                }
            } catch (IOException e) {
                // No geocoder answer: the address parts stay empty.
            }
        }
        if (option.onceLocation) {
            stopLocation();
        }
        deliver(location);
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
