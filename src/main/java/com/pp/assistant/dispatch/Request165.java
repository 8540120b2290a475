package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 165; the answer is read as a plain result.
 */
final class Request165 extends JsonRequest {

    Request165(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
