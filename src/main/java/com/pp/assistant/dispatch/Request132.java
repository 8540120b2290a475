package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 132; the answer is read as a plain result.
 */
final class Request132 extends JsonRequest {

    Request132(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
