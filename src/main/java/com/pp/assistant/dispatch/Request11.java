/*
 * Binds the inherited request's answer to a list of WashAppBean entries, and the three constructor
 * arguments go to the parent as given.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.resource.app.WashAppBean;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Command 11: the check of installed packages against their originals.
 */
final class Request11 extends JsonRequest {

    Request11(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // The empty anonymous body is what lets TypeToken record the generic type.
        return new TypeToken<ListData<WashAppBean>>() {
        }.getType();
    }
}
