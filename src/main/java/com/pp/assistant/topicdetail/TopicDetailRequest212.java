/*
 * Request for command 212, which parses the JSON answer as a ListData of ListAppBean.
 */
package com.pp.assistant.topicdetail;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.data.ListData;
import com.pp.assistant.dispatch.JsonRequest;

import java.lang.reflect.Type;

/**
 * Command 212: a topic's apps, a page at a time.
 */
public final class TopicDetailRequest212 extends JsonRequest {

    public TopicDetailRequest212(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // The anonymous TypeToken subclass keeps the full generic type that erasure would drop, so
        // the parser builds ListAppBean items instead of plain maps.
        return new TypeToken<ListData<ListAppBean>>() {
        }.getType();
    }
}
