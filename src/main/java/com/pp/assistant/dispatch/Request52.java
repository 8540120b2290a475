package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 52; the answer is read as a plain result.
 */
final class Request52 extends JsonRequest {

    Request52(LoadingItem item) {
        super(item);
    }
}
