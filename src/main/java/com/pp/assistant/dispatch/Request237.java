/*
 * Makes command 237 answer with a typed app list rather than the base class's plain result.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Command 237: the apps users also downloaded.
 */
final class Request237 extends JsonRequest {

    Request237(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // The anonymous TypeToken subclass keeps ListAppBean as the element type, which a class
        // literal would lose to erasure.
        return new TypeToken<ListData<ListAppBean>>() {
        }.getType();
    }
}
