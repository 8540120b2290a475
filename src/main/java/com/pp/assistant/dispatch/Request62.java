/*
 * Reads command 62's answer as one GameGiftKeyData, the type that commands 299 and 303 also use.
 */
package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.pp.assistant.data.GameGiftKeyData;

import java.lang.reflect.Type;

/**
 * Command 62: the claim of a gift.
 */
final class Request62 extends JsonRequest {

    Request62(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        return GameGiftKeyData.class;
    }
}
