package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 186; the answer is read as a plain result.
 */
final class Request186 extends JsonRequest {

    Request186(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
