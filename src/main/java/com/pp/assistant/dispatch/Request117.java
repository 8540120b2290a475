/*
 * Declares that the inherited request reads its answer as AppSearchDataEx of SearchListAppBean
 * rather than the parent's default result.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.resource.app.SearchListAppBean;
import com.pp.assistant.data.AppSearchDataEx;

import java.lang.reflect.Type;

/**
 * Command 117: the search results of a resource type.
 */
final class Request117 extends JsonRequest {

    Request117(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // A class literal could not carry the nested generic argument, so an anonymous TypeToken
        // is used.
        return new TypeToken<AppSearchDataEx<SearchListAppBean>>() {
        }.getType();
    }
}
