package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 214; the answer is read as a plain result.
 */
final class Request214 extends JsonRequest {

    Request214(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
