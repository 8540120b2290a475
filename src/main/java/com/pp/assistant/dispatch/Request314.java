package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 314; the answer is read as a plain result.
 */
final class Request314 extends JsonRequest {

    Request314(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
