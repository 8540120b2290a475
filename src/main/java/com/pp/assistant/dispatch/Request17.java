package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 17; the answer is read as a plain result.
 */
final class Request17 extends JsonRequest {

    Request17(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
