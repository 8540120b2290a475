/*
 * Reads command 31's answer as a single AppSearchAssociateData object instead of the plain result
 * of the base type.
 */
package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.pp.assistant.data.AppSearchAssociateData;

import java.lang.reflect.Type;

/**
 * Command 31: the suggestions for a typed keyword.
 */
final class Request31 extends JsonRequest {

    Request31(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        return AppSearchAssociateData.class;
    }
}
