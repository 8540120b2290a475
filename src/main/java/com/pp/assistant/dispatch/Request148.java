/*
 * Gives one result type for every command id this request is built for, whatever the id: a list of
 * app beans.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Commands 148, 290: the game lists of the game page.
 */
final class Request148 extends JsonRequest {

    Request148(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // Unlike a class literal, the anonymous TypeToken keeps the generic argument.
        return new TypeToken<ListData<ListAppBean>>() {
        }.getType();
    }
}
