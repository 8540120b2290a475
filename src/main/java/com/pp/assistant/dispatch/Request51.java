package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 51; the answer is read as a plain result.
 */
final class Request51 extends JsonRequest {

    Request51(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
