/*
 * Names the generic result type for the inherited request: a list of app beans, the same shape the
 * featured-list request uses.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Command 107: the home page group; its children's lists are merged.
 */
final class Request107 extends JsonRequest {

    Request107(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // An anonymous TypeToken captures the full parameterized type, which a class literal
        // cannot express.
        return new TypeToken<ListData<ListAppBean>>() {
        }.getType();
    }
}
