/*
 * Reads command 9's answer as one AppDetailData, the result type that command 73 also uses.
 */
package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.pp.assistant.data.AppDetailData;

import java.lang.reflect.Type;

/**
 * Command 9: the detail of an app.
 */
final class Request9 extends JsonRequest {

    Request9(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        return AppDetailData.class;
    }
}
