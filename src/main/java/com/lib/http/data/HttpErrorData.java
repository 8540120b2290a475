package com.lib.http.data;

/**
 * A failed request: the error code and the text the server gave for it, if any.
 */
public class HttpErrorData extends HttpBaseData {

    public int errorCode;

    public String tips;

    public HttpErrorData(int errorCode) {
        this.errorCode = errorCode;
    }
}
