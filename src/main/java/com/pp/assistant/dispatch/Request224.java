package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 224; the answer is read as a plain result.
 */
final class Request224 extends JsonRequest {

    Request224(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
