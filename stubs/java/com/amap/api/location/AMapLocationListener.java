// Stand-in for the AMap location SDK's AMapLocationListener: receives each fix (or error) from an
// AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
