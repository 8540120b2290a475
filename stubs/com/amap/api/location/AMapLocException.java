package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's error: why a location request gave no fix.
 */
public class AMapLocException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public AMapLocException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
