package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 162; the answer is read as a plain result.
 */
final class Request162 extends JsonRequest {

    Request162(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
