package com.alibaba.wireless.security.open;

/**
 * Stand-in for SecurityGuard's error (the SDK is not served by any registry): a failure with the
 * guard's error code.
 */
public class SecException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public SecException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
