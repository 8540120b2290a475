package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 163; the answer is read as a plain result.
 */
final class Request163 extends JsonRequest {

    Request163(LoadingItem item) {
        super(item);
    }
}
