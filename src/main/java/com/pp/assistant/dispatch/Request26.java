package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 26; the answer is read as a plain result.
 */
final class Request26 extends JsonRequest {

    Request26(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
