/*
 * Uses JsonRequest's whole exchange and changes only what a successful answer's data is read into.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Commands 276, 109, 149, 234, 246, 282, 283, 208, 213, 249: the ads of an ad space.
 */
final class GiftClickLogTask extends JsonRequest {

    GiftClickLogTask(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson fills listData with
        // PPAdBean objects.
        return new TypeToken<ListData<PPAdBean>>() {
        }.getType();
    }
}
