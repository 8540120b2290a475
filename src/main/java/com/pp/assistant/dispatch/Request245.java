package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 245; the answer is read as a plain result.
 */
final class Request245 extends JsonRequest {

    Request245(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
