package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 144; the answer is read as a plain result.
 */
final class Request144 extends JsonRequest {

    Request144(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
