package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 211; the answer is read as a plain result.
 */
final class Request211 extends JsonRequest {

    Request211(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
