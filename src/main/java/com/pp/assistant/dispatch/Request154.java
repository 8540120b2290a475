package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 154; the answer is read as a plain result.
 */
final class Request154 extends JsonRequest {

    Request154(LoadingItem item) {
        super(item);
    }
}
