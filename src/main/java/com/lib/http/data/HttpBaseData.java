package com.lib.http.data;

/**
 * What a request's response parses into: a HttpResultData or a HttpErrorData.
 */
public class HttpBaseData {

    /**
     * True when the data came from the permanent cache because the network was down.
     */
    public boolean cacheRequestNoNetwork;

    /**
     * In the reply to a request group, the command of the child request this data answers.
     */
    public int command;
}
