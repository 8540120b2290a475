package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 169; the answer is read as a plain result.
 */
final class Request169 extends JsonRequest {

    Request169(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
