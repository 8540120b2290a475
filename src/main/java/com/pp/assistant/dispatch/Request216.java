package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 216; the answer is read as a plain result.
 */
final class Request216 extends JsonRequest {

    Request216(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
