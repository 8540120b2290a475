package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 217; the answer is read as a plain result.
 */
final class Request217 extends JsonRequest {

    Request217(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
