package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 273; the answer is read as a plain result.
 */
final class Request273 extends JsonRequest {

    Request273(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
