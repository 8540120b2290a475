package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 60; the answer is read as a plain result.
 */
final class Request60 extends JsonRequest {

    Request60(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
