package com.lib.http.request2;

import com.lib.http.LoadingItem;

public interface RequestFactory {
    /**
     * The item's getRequestArgs() must not be null, or the BaseHttpRequest constructor throws.
     */
    BaseHttpRequest createRequest(LoadingItem params, String pageName, String moduleName);
}
