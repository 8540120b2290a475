/*
 * Reads the answer to command 280 as one STData object instead of the base's plain result.
 */
package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.pp.assistant.data.STData;

import java.lang.reflect.Type;

/**
 * Command 280: the upload of the user token.
 */
final class Request280 extends JsonRequest {

    Request280(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // A class literal is enough here because STData is not generic.
        return STData.class;
    }
}
