package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's result: a Location with the city code it lies in, or,
 * without a fix, the error that explains why (then the city code is empty).
 */
public class AMapLocation extends Location {
    private String cityCode = "";
    private AMapLocException exception;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    public void setAMapException(AMapLocException exception) {
        this.exception = exception;
    }
}
