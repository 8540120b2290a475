package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 137; the answer is read as a plain result.
 */
final class Request137 extends JsonRequest {

    Request137(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
