/*
 * Reads command 313's answer as a ListData of ListAppBean, the same typed list that the other
 * app-list commands here use.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Command 313: the games the user booked.
 */
final class Request313 extends JsonRequest {

    Request313(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // TypeToken keeps the element type that erasure would strip.
        return new TypeToken<ListData<ListAppBean>>() {
        }.getType();
    }
}
