package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 300; the answer is read as a plain result.
 */
final class Request300 extends JsonRequest {

    Request300(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
