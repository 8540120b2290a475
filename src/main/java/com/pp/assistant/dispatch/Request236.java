package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Commands 236, 238; the answer is read as a plain result.
 */
final class Request236 extends JsonRequest {

    Request236(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
