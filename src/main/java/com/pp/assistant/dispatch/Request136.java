package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 136; the answer is read as a plain result.
 */
final class Request136 extends JsonRequest {

    Request136(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
