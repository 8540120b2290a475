package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 130; the answer is read as a plain result.
 */
final class Request130 extends JsonRequest {

    Request130(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
