/*
 * The nine commands this class serves share one result type, since getResultType ignores the
 * command id.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Commands 40, 41, 42, 43, 63, 64, 65, 115, 292: the app lists of the home pages.
 */
final class Request40 extends JsonRequest {

    Request40(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // Answers are read as a ListData of ListAppBean, and the TypeToken keeps that element type
        // through erasure.
        return new TypeToken<ListData<ListAppBean>>() {
        }.getType();
    }
}
