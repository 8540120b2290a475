package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.pp.assistant.data.GameGiftKeyData;

import java.lang.reflect.Type;

/**
 * Command 299: the claim of a gift of a scene.
 */
final class Request299 extends JsonRequest {

    Request299(LoadingItem item) {
        super(item);
    }

    @Override
    protected Type getResultType() {
        return GameGiftKeyData.class;
    }
}
