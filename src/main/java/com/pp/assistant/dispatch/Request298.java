package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 298; the answer is read as a plain result.
 */
final class Request298 extends JsonRequest {

    Request298(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
