package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 200; the answer is read as a plain result.
 */
final class Request200 extends JsonRequest {

    Request200(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
