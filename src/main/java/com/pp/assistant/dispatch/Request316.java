package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 316; the answer is read as a plain result.
 */
final class Request316 extends JsonRequest {

    Request316(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
