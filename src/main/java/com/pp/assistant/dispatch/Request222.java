package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 222; the answer is read as a plain result.
 */
final class Request222 extends JsonRequest {

    Request222(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
