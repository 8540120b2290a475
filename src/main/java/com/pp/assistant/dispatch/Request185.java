package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 185; the answer is read as a plain result.
 */
final class Request185 extends JsonRequest {

    Request185(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
