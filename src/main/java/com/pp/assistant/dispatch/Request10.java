package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 10; the answer is read as a plain result.
 */
final class Request10 extends JsonRequest {

    Request10(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
