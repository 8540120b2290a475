package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 228; the answer is read as a plain result.
 */
final class Request228 extends JsonRequest {

    Request228(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
