package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Commands 34, 47; the answer is read as a plain result.
 */
final class Request34 extends JsonRequest {

    Request34(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
