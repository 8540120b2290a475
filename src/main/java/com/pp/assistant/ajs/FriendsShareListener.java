/*
 * Waits for the share manager's result on a page's share to friends, and records a friends_success
 * click with the page's share data only when it succeeds.
 */
package com.pp.assistant.ajs;

import com.pp.assistant.ajs.bean.ShareBean;
import com.pp.assistant.share.ShareManager;

/**
 * Logs a page's share to friends once it has been handed on.
 */
final class FriendsShareListener implements ShareManager.ShareListener {
    final JsCommandHandler handler;
    final ShareBean shareBean;

    FriendsShareListener(JsCommandHandler handler, ShareBean shareBean) {
        this.handler = handler;
        this.shareBean = shareBean;
    }

    @Override
    public final void onShareResult(int channel, boolean success) {
        // A failed share records nothing.
        if (success) {
            JsCommandHandler.reportShareClick("friends_success", shareBean);
        }
    }
}
