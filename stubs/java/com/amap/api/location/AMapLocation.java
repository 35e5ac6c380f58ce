// Stand-in for the AMap location SDK's AMapLocation: an android.location.Location plus an error
// code/text and the reverse-geocoded address parts (empty text when unknown).
package com.amap.api.location;

import android.location.Address;
import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
    public static final int GPS_ACCURACY_GOOD = 1;
    public static final int GPS_ACCURACY_BAD = 0;
    public static final int GPS_ACCURACY_UNKNOWN = -1;

    int errorCode;
    String errorInfo = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private String aoiName = "";

    AMapLocation(String provider) {
        super(provider);
    }

    AMapLocation(Location fix) {
        super(fix);
    }

    void setAddress(Address address) {
        province = text(address.getAdminArea());
        city = text(address.getLocality());
        district = text(address.getSubLocality());
        street = text(address.getThoroughfare());
        streetNum = text(address.getSubThoroughfare());
        // Geocoders often repeat the street number as the feature name; that is no area name.
        String feature = text(address.getFeatureName());
        aoiName = feature.equals(streetNum) ? "" : feature;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAoiName() {
        return aoiName;
    }

    /**
     * Satellites used for the fix, as the GPS provider reports them in the "satellites" extra; 0
     * when the fix carries none.
     */
    public int getSatellites() {
        Bundle extras = getExtras();
        return extras == null ? 0 : extras.getInt("satellites");
    }

    /**
     * No satellites reported: unknown; fewer than 4 (too few for a 3-D fix): bad; otherwise good.
     */
    public int getGpsAccuracyStatus() {
        int satellites = getSatellites();
        if (satellites == 0) {
            return GPS_ACCURACY_UNKNOWN;
        }
        return satellites < 4 ? GPS_ACCURACY_BAD : GPS_ACCURACY_GOOD;
    }
}
