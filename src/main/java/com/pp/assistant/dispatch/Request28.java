package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 28; the answer is read as a plain result.
 */
final class Request28 extends JsonRequest {

    Request28(LoadingItem item) {
        super(item);
    }
}
