/*
 * Reads command 45's answer as a ListData of PPAdBean instead of a plain result.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Command 45: the banner ads of a home page.
 */
final class Request45 extends JsonRequest {

    Request45(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // The TypeToken subclass keeps PPAdBean as the element type at runtime.
        return new TypeToken<ListData<PPAdBean>>() {
        }.getType();
    }
}
