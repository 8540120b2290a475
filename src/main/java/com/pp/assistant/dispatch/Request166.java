package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 166; the answer is read as a plain result.
 */
final class Request166 extends JsonRequest {

    Request166(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
