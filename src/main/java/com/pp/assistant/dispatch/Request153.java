package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 153; the answer is read as a plain result.
 */
final class Request153 extends JsonRequest {

    Request153(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
