package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 310; the answer is read as a plain result.
 */
final class Request310 extends JsonRequest {

    Request310(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
