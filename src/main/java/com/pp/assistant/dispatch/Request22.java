package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 22; the answer is read as a plain result.
 */
final class Request22 extends JsonRequest {

    Request22(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
