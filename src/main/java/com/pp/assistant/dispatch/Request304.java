package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 304; the answer is read as a plain result.
 */
final class Request304 extends JsonRequest {

    Request304(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
