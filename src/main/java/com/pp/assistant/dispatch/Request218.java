package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 218; the answer is read as a plain result.
 */
final class Request218 extends JsonRequest {

    Request218(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
