package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 95; the answer is read as a plain result.
 */
final class Request95 extends JsonRequest {

    Request95(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
