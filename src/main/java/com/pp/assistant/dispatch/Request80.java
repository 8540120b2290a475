/*
 * Reads command 80's answer as one OpenScreenConfigData object instead of the plain result the
 * base type gives.
 */
package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.pp.assistant.data.OpenScreenConfigData;

import java.lang.reflect.Type;

/**
 * Command 80: the open screen (ImmersionHelper.requestConfig).
 */
final class Request80 extends JsonRequest {

    Request80(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        return OpenScreenConfigData.class;
    }
}
