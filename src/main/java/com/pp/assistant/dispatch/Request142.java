package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 142; the answer is read as a plain result.
 */
final class Request142 extends JsonRequest {

    Request142(LoadingItem item) {
        super(item);
    }
}
