package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 50; the answer is read as a plain result.
 */
final class Request50 extends JsonRequest {

    Request50(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
