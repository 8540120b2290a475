package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 76; the answer is read as a plain result.
 */
final class Request76 extends JsonRequest {

    Request76(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
