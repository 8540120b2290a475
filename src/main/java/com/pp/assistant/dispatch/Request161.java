package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 161; the answer is read as a plain result.
 */
final class Request161 extends JsonRequest {

    Request161(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
