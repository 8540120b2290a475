package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 170; the answer is read as a plain result.
 */
final class Request170 extends JsonRequest {

    Request170(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
