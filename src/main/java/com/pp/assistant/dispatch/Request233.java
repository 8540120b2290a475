package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 233; the answer is read as a plain result.
 */
final class Request233 extends JsonRequest {

    Request233(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
