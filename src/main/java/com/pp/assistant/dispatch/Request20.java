package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 20; the answer is read as a plain result.
 */
final class Request20 extends JsonRequest {

    Request20(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
