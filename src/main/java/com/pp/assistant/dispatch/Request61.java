package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 61; the answer is read as a plain result.
 */
final class Request61 extends JsonRequest {

    Request61(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
