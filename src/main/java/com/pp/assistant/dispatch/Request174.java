package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 174; the answer is read as a plain result.
 */
final class Request174 extends JsonRequest {

    Request174(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
