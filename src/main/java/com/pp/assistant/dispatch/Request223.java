package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 223; the answer is read as a plain result.
 */
final class Request223 extends JsonRequest {

    Request223(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
