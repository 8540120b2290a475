/*
 * Reads command 30's answer as one SelfUpdateData rather than the plain result the base type uses.
 */
package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.pp.assistant.data.SelfUpdateData;

import java.lang.reflect.Type;

/**
 * Command 30: the self-update check.
 */
final class Request30 extends JsonRequest {

    Request30(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // SelfUpdateData is not generic, so no TypeToken is needed.
        return SelfUpdateData.class;
    }
}
