package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 27; the answer is read as a plain result.
 */
final class Request27 extends JsonRequest {

    Request27(LoadingItem item) {
        super(item);
    }
}
