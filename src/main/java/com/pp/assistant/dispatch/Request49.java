package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 49; the answer is read as a plain result.
 */
final class Request49 extends JsonRequest {

    Request49(LoadingItem item) {
        super(item);
    }
}
