/*
 * Makes the inherited request read its answer into CloudBackListData, and the constructor forwards
 * item, page and module names unchanged.
 */
package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.pp.assistant.data.CloudBackListData;

import java.lang.reflect.Type;

/**
 * Command 140: the list of cloud backups.
 */
final class Request140 extends JsonRequest {

    Request140(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // A plain class literal is enough, since no generic argument is needed.
        return CloudBackListData.class;
    }
}
