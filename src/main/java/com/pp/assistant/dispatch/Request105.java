/*
 * Tells the inherited request to read its answer as a list of app beans, and the constructor only
 * forwards its arguments.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Command 105: the featured list of the home page.
 */
final class Request105 extends JsonRequest {

    Request105(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // Subclassing TypeToken keeps ListAppBean, which erasure would drop from ListData.class.
        return new TypeToken<ListData<ListAppBean>>() {
        }.getType();
    }
}
