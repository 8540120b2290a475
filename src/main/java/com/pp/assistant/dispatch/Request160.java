package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 160; the answer is read as a plain result.
 */
final class Request160 extends JsonRequest {

    Request160(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
