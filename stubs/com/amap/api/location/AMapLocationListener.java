package com.amap.api.location;

import android.location.LocationListener;

/**
 * Stand-in for the AMap location SDK's listener type (the legacy SDK is not on any registry).
 */
public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
