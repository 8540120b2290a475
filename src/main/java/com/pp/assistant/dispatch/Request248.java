package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 248; the answer is read as a plain result.
 */
final class Request248 extends JsonRequest {

    Request248(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
