package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 110; the answer is read as a plain result.
 */
final class Request110 extends JsonRequest {

    Request110(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
