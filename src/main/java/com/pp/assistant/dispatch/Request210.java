package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 210; the answer is read as a plain result.
 */
final class Request210 extends JsonRequest {

    Request210(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
