package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 21; the answer is read as a plain result.
 */
final class Request21 extends JsonRequest {

    Request21(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
