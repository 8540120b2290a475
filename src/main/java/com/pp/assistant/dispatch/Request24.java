package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 24; the answer is read as a plain result.
 */
final class Request24 extends JsonRequest {

    Request24(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
