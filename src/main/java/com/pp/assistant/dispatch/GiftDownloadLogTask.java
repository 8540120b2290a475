/*
 * Sends and parses like any JsonRequest; only the result type differs from the plain one.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.resource.ad.PPAdBean;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Commands 12, 133, 193: the ads of an ad space.
 */
final class GiftDownloadLogTask extends JsonRequest {

    GiftDownloadLogTask(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // Read as ListData<PPAdBean>; if this request heads a group, a list type makes JsonRequest
        // merge the children's lists.
        return new TypeToken<ListData<PPAdBean>>() {
        }.getType();
    }
}
