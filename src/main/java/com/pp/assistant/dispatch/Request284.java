package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 284; the answer is read as a plain result.
 */
final class Request284 extends JsonRequest {

    Request284(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
