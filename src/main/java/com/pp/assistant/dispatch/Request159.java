/*
 * Sets the inherited request's answer type to a list of KeywordV1Bean entries in place of the
 * parent's default result.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.keyword.KeywordV1Bean;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Command 159: the hot keywords of the search page.
 */
final class Request159 extends JsonRequest {

    Request159(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // An anonymous TypeToken carries the generic list type past erasure.
        return new TypeToken<ListData<KeywordV1Bean>>() {
        }.getType();
    }
}
