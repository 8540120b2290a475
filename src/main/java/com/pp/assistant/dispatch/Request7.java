package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 7; the answer is read as a plain result.
 */
final class Request7 extends JsonRequest {

    Request7(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
