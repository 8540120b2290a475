/*
 * Points the inherited request at RecoverListData as its answer type, overriding the parent's
 * default.
 */
package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.pp.assistant.data.RecoverListData;

import java.lang.reflect.Type;

/**
 * Command 141: the apps of a cloud backup.
 */
final class Request141 extends JsonRequest {

    Request141(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // A class literal is enough here because the type has no generic parameters.
        return RecoverListData.class;
    }
}
