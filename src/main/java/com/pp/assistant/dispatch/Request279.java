package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 279; the answer is read as a plain result.
 */
final class Request279 extends JsonRequest {

    Request279(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
