package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 215; the answer is read as a plain result.
 */
final class Request215 extends JsonRequest {

    Request215(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
