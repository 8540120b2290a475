package com.pp.assistant.ajs;

import android.app.Activity;

import com.pp.assistant.account.login.LoginHelper;
import com.pp.assistant.ajs.bean.JsMessage;
import com.pp.assistant.bean.resource.login.LoginBean;

/**
 * The user's token was refused: the page hears that it has no login, and the user is asked to
 * log in again.
 */
final class TokenErrorRunnable implements Runnable {
    final JsCommandHandler handler;
    final JsMessage<LoginBean> message;

    TokenErrorRunnable(JsCommandHandler handler, JsMessage<LoginBean> message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void run() {
        if (message != null) {
            handler.setLoginFailed(message);
        }
        if (handler.activity instanceof Activity) {
            LoginHelper.relogin((Activity) handler.activity);
        }
    }
}
