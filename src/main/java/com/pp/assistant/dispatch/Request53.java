package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 53; the answer is read as a plain result.
 */
final class Request53 extends JsonRequest {

    Request53(LoadingItem item) {
        super(item);
    }
}
