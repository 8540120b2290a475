package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 318; the answer is read as a plain result.
 */
final class Request318 extends JsonRequest {

    Request318(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
