package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 172; the answer is read as a plain result.
 */
final class Request172 extends JsonRequest {

    Request172(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
