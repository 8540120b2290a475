package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 207; the answer is read as a plain result.
 */
final class Request207 extends JsonRequest {

    Request207(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
