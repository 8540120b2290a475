package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 309; the answer is read as a plain result.
 */
final class Request309 extends JsonRequest {

    Request309(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
