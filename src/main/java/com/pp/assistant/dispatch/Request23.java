package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 23; the answer is read as a plain result.
 */
final class Request23 extends JsonRequest {

    Request23(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
