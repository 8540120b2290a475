package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 113; the answer is read as a plain result.
 */
final class Request113 extends JsonRequest {

    Request113(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
