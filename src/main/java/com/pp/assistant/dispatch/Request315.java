/*
 * Reads command 315's answer as one GameOrderDetail object rather than as a plain result.
 */
package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.pp.assistant.bean.game.GameOrderDetail;

import java.lang.reflect.Type;

/**
 * Command 315: the booking detail of a game.
 */
final class Request315 extends JsonRequest {

    Request315(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // GameOrderDetail is not generic, so a class literal is enough.
        return GameOrderDetail.class;
    }
}
