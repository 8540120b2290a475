package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 288; the answer is read as a plain result.
 */
final class GiftDialogView extends JsonRequest {

    GiftDialogView(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
