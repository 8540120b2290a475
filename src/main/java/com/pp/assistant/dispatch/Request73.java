/*
 * Reads command 73's answer as AppDetailData, the same type that command 9 uses for the detail of
 * an app.
 */
package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.pp.assistant.data.AppDetailData;

import java.lang.reflect.Type;

/**
 * Command 73: the app of a web page.
 */
final class Request73 extends JsonRequest {

    Request73(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        return AppDetailData.class;
    }
}
