package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 19; the answer is read as a plain result.
 */
final class Request19 extends JsonRequest {

    Request19(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
