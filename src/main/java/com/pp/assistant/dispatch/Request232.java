package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 232; the answer is read as a plain result.
 */
final class Request232 extends JsonRequest {

    Request232(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
