package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 168; the answer is read as a plain result.
 */
final class Request168 extends JsonRequest {

    Request168(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
