package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 187; the answer is read as a plain result.
 */
final class Request187 extends JsonRequest {

    Request187(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
