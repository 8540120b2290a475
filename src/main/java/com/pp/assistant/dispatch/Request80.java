package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 80; the answer is read as a plain result.
 */
final class Request80 extends JsonRequest {

    Request80(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
