package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.pp.assistant.data.UpdateTicketData;

import java.lang.reflect.Type;

/**
 * Command 8: the updates of the installed packages that the request names.
 */
final class Request8 extends JsonRequest {

    Request8(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        return UpdateTicketData.class;
    }
}
