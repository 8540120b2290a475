package com.lib.http.data;

import com.lib.common.bean.BaseBean;

/**
 * What a request's response parses into: a HttpResultData or a HttpErrorData.
 */
public class HttpBaseData extends BaseBean {

    /**
     * True when the data came from the permanent cache because the network was down.
     */
    public boolean cacheRequestNoNetwork;
}
