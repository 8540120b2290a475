/*
 * Tells the inherited request to read its answer as a list of PPAdBean entries, and the
 * constructor only forwards its arguments.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Command 156: the ads among the search results.
 */
final class Request156 extends JsonRequest {

    Request156(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // The TypeToken subclass keeps the PPAdBean argument, which erasure would otherwise drop.
        return new TypeToken<ListData<PPAdBean>>() {
        }.getType();
    }
}
