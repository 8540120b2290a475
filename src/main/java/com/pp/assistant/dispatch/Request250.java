package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 250; the answer is read as a plain result.
 */
final class Request250 extends JsonRequest {

    Request250(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
