package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 231; the answer is read as a plain result.
 */
final class Request231 extends JsonRequest {

    Request231(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
