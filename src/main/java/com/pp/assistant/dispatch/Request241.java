package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 241; the answer is read as a plain result.
 */
final class Request241 extends JsonRequest {

    Request241(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
