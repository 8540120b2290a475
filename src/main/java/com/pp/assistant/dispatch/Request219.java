package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 219; the answer is read as a plain result.
 */
final class Request219 extends JsonRequest {

    Request219(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
