/*
 * Reads command 82's answer as a ListData of ConfigBean items rather than as a plain result.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.common.bean.ConfigBean;
import com.lib.http.LoadingItem;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Command 82: the configuration.
 */
final class Request82 extends JsonRequest {

    Request82(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // TypeToken carries ConfigBean as the element type past erasure.
        return new TypeToken<ListData<ConfigBean>>() {
        }.getType();
    }
}
