package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 134; the answer is read as a plain result.
 */
final class Request134 extends JsonRequest {

    Request134(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
