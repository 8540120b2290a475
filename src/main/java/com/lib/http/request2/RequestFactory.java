package com.lib.http.request2;

import com.lib.http.GiftPositionLogTask;

public interface RequestFactory {
    /**
     * The task's getArgs() must not be null, or the BaseHttpRequest constructor throws.
     */
    BaseHttpRequest createRequest(GiftPositionLogTask params, String pageName, String moduleName);
}
