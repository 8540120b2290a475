/*
 * getResultType does not look at the command id, so all three answers are read as a ListData of
 * ListAppBean.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Commands 37, 38, 39: the batches of recommended apps.
 */
final class Request37 extends JsonRequest {

    Request37(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // TypeToken keeps the generic element type through erasure.
        return new TypeToken<ListData<ListAppBean>>() {
        }.getType();
    }
}
