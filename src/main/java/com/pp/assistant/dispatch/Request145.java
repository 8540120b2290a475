/*
 * Reads the inherited request's answer as a list of app beans, the same result type used by the
 * home featured and group requests.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Command 145: the app list of a home frame.
 */
final class Request145 extends JsonRequest {

    Request145(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // The TypeToken subclass preserves ListAppBean past erasure.
        return new TypeToken<ListData<ListAppBean>>() {
        }.getType();
    }
}
