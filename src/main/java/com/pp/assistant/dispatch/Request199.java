package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 199; the answer is read as a plain result.
 */
final class Request199 extends JsonRequest {

    Request199(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
