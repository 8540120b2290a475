package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 111; the answer is read as a plain result.
 */
final class Request111 extends JsonRequest {

    Request111(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
