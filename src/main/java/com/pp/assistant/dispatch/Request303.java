/*
 * Reads command 303's answer as one GameGiftKeyData, the same result type that commands 62 and 299
 * use.
 */
package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.pp.assistant.data.GameGiftKeyData;

import java.lang.reflect.Type;

/**
 * Command 303: the gift code for a role.
 */
final class Request303 extends JsonRequest {

    Request303(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        return GameGiftKeyData.class;
    }
}
