package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 321; the answer is read as a plain result.
 */
final class Request321 extends JsonRequest {

    Request321(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
