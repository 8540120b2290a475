package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for the legacy AMap location SDK's entry point (no registry serves it). Without
 * the SDK's network location service there is never a fix: each request answers once, on the main
 * thread, with a location that carries no city code and an error, as the SDK does when it cannot
 * locate the device.
 */
public class LocationManagerProxy {
    public static final int ERROR_NO_SERVICE = 33;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean gpsEnabled;
    private volatile boolean destroyed;

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationData(final String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                AMapLocation location = new AMapLocation(provider);
                location.setAMapException(new AMapLocException("location service unavailable", ERROR_NO_SERVICE));
                listener.onLocationChanged(location);
            }
        });
    }

    public void setGpsEnable(boolean enable) {
        gpsEnabled = enable;
    }

    public boolean isGpsEnable() {
        return gpsEnabled;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
