package com.pp.assistant.data;

import com.lib.http.data.HttpResultData;
import com.pp.assistant.bean.resource.app.SelfUpdateBean;

/**
 * The reply to the app's own update check: the newer version of the app, if any.
 */
public class SelfUpdateData extends HttpResultData {
    public SelfUpdateBean app;

    /**
     * True when the reply names a newer version with a place to download it from.
     */
    public boolean isValid() {
        return app != null && app.dUrl != null && app.dUrl.length() > 0;
    }
}
