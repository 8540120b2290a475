package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 308; the answer is read as a plain result.
 */
final class Request308 extends JsonRequest {

    Request308(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
