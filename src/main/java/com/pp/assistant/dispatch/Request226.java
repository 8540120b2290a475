package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 226; the answer is read as a plain result.
 */
final class Request226 extends JsonRequest {

    Request226(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
