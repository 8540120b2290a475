package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 184; the answer is read as a plain result.
 */
final class Request184 extends JsonRequest {

    Request184(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
