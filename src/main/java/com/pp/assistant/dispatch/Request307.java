package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 307; the answer is read as a plain result.
 */
final class Request307 extends JsonRequest {

    Request307(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
