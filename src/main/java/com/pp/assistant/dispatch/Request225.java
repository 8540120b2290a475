package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 225; the answer is read as a plain result.
 */
final class Request225 extends JsonRequest {

    Request225(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
