package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Command 317: the related games of a booking page.
 */
final class Request317 extends JsonRequest {

    Request317(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        return new TypeToken<ListData<ListAppBean>>() {
        }.getType();
    }
}
