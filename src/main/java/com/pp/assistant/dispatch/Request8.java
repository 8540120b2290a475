package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 8; the answer is read as a plain result.
 */
final class Request8 extends JsonRequest {

    Request8(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
