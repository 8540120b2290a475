package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Commands 189, 190; the answer is read as a plain result.
 */
final class Request189 extends JsonRequest {

    Request189(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
