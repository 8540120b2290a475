package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 244; the answer is read as a plain result.
 */
final class Request244 extends JsonRequest {

    Request244(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
