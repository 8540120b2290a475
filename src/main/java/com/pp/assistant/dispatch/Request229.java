package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 229; the answer is read as a plain result.
 */
final class Request229 extends JsonRequest {

    Request229(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
