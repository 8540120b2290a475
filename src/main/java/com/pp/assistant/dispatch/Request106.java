package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 106; the answer is read as a plain result.
 */
final class Request106 extends JsonRequest {

    Request106(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
