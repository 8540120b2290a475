package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 171; the answer is read as a plain result.
 */
final class Request171 extends JsonRequest {

    Request171(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
