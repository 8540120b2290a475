/*
 * Gives the inherited request the list-of-categories type to read its answer into, and the
 * constructor passes everything to the parent unchanged.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.category.ResCategoryBean;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Command 1: the categories of a resource type.
 */
final class Request1 extends JsonRequest {

    Request1(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // The anonymous subclass keeps the generic argument, which erasure would otherwise drop.
        return new TypeToken<ListData<ResCategoryBean>>() {
        }.getType();
    }
}
