/*
 * Reads command 240's answer as a list of PPInfoFlowBean entries rather than as a plain result.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.resource.infoflow.PPInfoFlowBean;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Command 240: the info flow of a channel.
 */
final class Request240 extends JsonRequest {

    Request240(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // TypeToken carries the PPInfoFlowBean element type into the returned Type, where erasure
        // would otherwise leave a raw ListData.
        return new TypeToken<ListData<PPInfoFlowBean>>() {
        }.getType();
    }
}
