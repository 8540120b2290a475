/*
 * Reads the answers to all five commands as AppSearchData, since getResultType does not branch on
 * the command id.
 */
package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.pp.assistant.data.AppSearchData;

import java.lang.reflect.Type;

/**
 * Commands 67, 121, 138, 81, 209: the search results.
 */
final class Request67 extends JsonRequest {

    Request67(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        return AppSearchData.class;
    }
}
