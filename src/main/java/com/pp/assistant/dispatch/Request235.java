package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 235; the answer is read as a plain result.
 */
final class Request235 extends JsonRequest {

    Request235(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
