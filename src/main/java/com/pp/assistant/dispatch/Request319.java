package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 319; the answer is read as a plain result.
 */
final class Request319 extends JsonRequest {

    Request319(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
