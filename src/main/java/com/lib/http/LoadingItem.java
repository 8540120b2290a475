package com.lib.http;

import java.util.Map;

/**
 * A request or a group of requests as the request makers and the HTTP task see it.
 */
public interface LoadingItem {

    LoadingItem getChild(int index);

    int getChildCount();

    Map<String, Object> getRequestArgs();

    void setDeadline(long deadline);

    int getCommandId();

    boolean isAllowCache();

    boolean isBatch();

    boolean isMainRequest();

    boolean isListRequest();

    boolean isPreLoad();

    boolean isReady();

    boolean isCacheOnly();

    int getResponseType();
}
