package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 167; the answer is read as a plain result.
 */
final class Request167 extends JsonRequest {

    Request167(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
