package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 14; the answer is read as a plain result.
 */
final class Request14 extends JsonRequest {

    Request14(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
