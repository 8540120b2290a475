package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Commands 25, 79; the answer is read as a plain result.
 */
final class Request25 extends JsonRequest {

    Request25(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
