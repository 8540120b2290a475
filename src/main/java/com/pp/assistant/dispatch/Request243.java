package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 243; the answer is read as a plain result.
 */
final class Request243 extends JsonRequest {

    Request243(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
