package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 305; the answer is read as a plain result.
 */
final class Request305 extends JsonRequest {

    Request305(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
