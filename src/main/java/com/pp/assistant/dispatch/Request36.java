package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 36; the answer is read as a plain result.
 */
final class Request36 extends JsonRequest {

    Request36(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
