/*
 * Requests one network location per day from the AMap SDK and keeps the resulting city code and a
 * "city|longitude|latitude" string in static fields and shared preferences. requestLocation
 * creates the single instance and a LocationManagerProxy, and onLocationChanged stores the result
 * and then destroys that proxy. Status events go through StatTask as runnables posted to
 * PPApplication.
 */
package com.lib.common.tool;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.lib.common.sharedata.SharePrefReader;
import com.lib.statistics.bean.BaseLog;
import com.pp.assistant.PPApplication;

public final class LocationHelper implements AMapLocationListener {

    /**
     * Created by the first requestLocation call and keeps that call's context for later requests.
     */
    static LocationHelper instance;

    private LocationManagerProxy locationManager;

    Context context;

    private static String cityCode;

    private static String locationLog;

    private LocationHelper(Context ctx) {
        context = ctx;
    }

    /**
     * Loaded lazily from preferences on the first call, then served from the static field that
     * onLocationChanged also updates.
     */
    public static String getCityCode() {
        if (cityCode == null) {
            cityCode = SharePrefReader.getInstance().getString("a_map_location_city_code");
        }

        return cityCode;
    }

    // 每天最多请求一次定位
    public static void requestLocation(Context context) {

        String requestedDate = SharePrefReader.getInstance().getString("a_map_location_request_date");
        // The date is stored right after the request is issued, so a request that never yields a
        // location is not repeated until DateTimeUtil.formatToday returns a new day.
        boolean needRequest = !DateTimeUtil.formatToday().equals(requestedDate);
        if (needRequest) {

            if (instance == null) {
                instance = new LocationHelper(context);
            }

            instance.logStatus("request_location_started");
            if (instance.locationManager == null) {
                instance.locationManager = LocationManagerProxy.getInstance(instance.context);
            }

            instance.locationManager.requestLocationData("lbs", -1L, 15.0f, instance);
            instance.locationManager.setGpsEnable(false);

            String key = "a_map_location_request_date";
            String value = DateTimeUtil.formatToday();
            SharePrefReader.getInstance().getEditor().putString(key, value).commit();
        }
    }

    private void logStatus(String status) {
        PPApplication.post(new StatTask(this, status));
    }

    public static String getLocationLog() {
        if (locationLog == null) {
            locationLog = SharePrefReader.getInstance().getString("a_map_location_log");
        }

        return locationLog;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {

        // A fix counts only if it has a city code; the log string then looks like "010|116.4|39.9"
        // and is saved and passed to BaseLog.
        if (location != null && !(TextUtils.isEmpty(location.getCityCode()))) {
            cityCode = location.getCityCode();

            StringBuilder sb = new StringBuilder();
            sb.append(cityCode).append("|").append(String.valueOf(location.getLongitude())).append("|")
                    .append(String.valueOf(location.getLatitude()));

            String keyCity = "a_map_location_city_code";
            SharePrefReader.getInstance().getEditor().putString(keyCity, cityCode).commit();

            locationLog = sb.toString();
            String keyLog = "a_map_location_log";
            SharePrefReader.getInstance().getEditor().putString(keyLog, locationLog).commit();

            logStatus("request_location_succeed");
            BaseLog.setAmap(locationLog);
        } else if (location != null) {
            location.getAMapException();
        }

        // The proxy is destroyed after every callback, with or without a usable fix, so the next
        // day's requestLocation builds a new one.
        locationManager.destroy();
        locationManager = null;

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
