package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 175; the answer is read as a plain result.
 */
final class Request175 extends JsonRequest {

    Request175(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
