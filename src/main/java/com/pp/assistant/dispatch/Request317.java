package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.pp.assistant.appdetail.bean.ContentOps;

import java.lang.reflect.Type;

/**
 * Command 317: the news of a booking page, by type.
 */
final class Request317 extends JsonRequest {

    Request317(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        return ContentOps.class;
    }
}
