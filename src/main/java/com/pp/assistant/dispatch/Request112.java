package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 112; the answer is read as a plain result.
 */
final class Request112 extends JsonRequest {

    Request112(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
