package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;

/**
 * Command 18; the answer is read as a plain result.
 */
final class GiftRoleMapToken extends JsonRequest {

    GiftRoleMapToken(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
