package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Commands 46, 54, 55; the answer is read as a plain result.
 */
final class Request46 extends JsonRequest {

    Request46(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
