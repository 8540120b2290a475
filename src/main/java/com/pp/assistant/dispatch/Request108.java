package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 108; the answer is read as a plain result.
 */
final class Request108 extends JsonRequest {

    Request108(LoadingItem item) {
        super(item);
    }
}
