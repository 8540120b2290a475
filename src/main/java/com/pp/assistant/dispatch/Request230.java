package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 230; the answer is read as a plain result.
 */
final class Request230 extends JsonRequest {

    Request230(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
