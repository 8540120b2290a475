package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 278; the answer is read as a plain result.
 */
final class Request278 extends JsonRequest {

    Request278(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
