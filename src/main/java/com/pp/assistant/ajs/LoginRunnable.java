package com.pp.assistant.ajs;

import com.pp.assistant.account.AccountManager;
import com.pp.assistant.account.callback.LoginCallback;
import com.pp.assistant.ajs.bean.JsMessage;
import com.pp.assistant.bean.resource.login.LoginBean;
import com.pp.assistant.data.UserProfileData;

/**
 * A page asked the user to log in: the login page opens, and the page gets the login once it is
 * done.
 */
final class LoginRunnable implements Runnable, LoginCallback {
    final JsCommandHandler handler;
    final JsMessage<LoginBean> message;

    LoginRunnable(JsCommandHandler handler, JsMessage<LoginBean> message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void run() {
        AccountManager.getInstance().requestLoginWithCallback(1, 0, this);
    }

    @Override
    public final void onResult(UserProfileData profile) {
        handler.sendLoginInfo(message);
    }
}
