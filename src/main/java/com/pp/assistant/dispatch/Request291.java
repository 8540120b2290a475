package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 291; the answer is read as a plain result.
 */
final class Request291 extends JsonRequest {

    Request291(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
