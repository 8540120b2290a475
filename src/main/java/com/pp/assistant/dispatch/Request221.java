package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 221; the answer is read as a plain result.
 */
final class Request221 extends JsonRequest {

    Request221(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
