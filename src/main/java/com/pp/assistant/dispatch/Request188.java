package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 188; the answer is read as a plain result.
 */
final class Request188 extends JsonRequest {

    Request188(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
