package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 247; the answer is read as a plain result.
 */
final class Request247 extends JsonRequest {

    Request247(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
