package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 306; the answer is read as a plain result.
 */
final class Request306 extends JsonRequest {

    Request306(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
