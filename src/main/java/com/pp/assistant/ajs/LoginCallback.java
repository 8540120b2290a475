package com.pp.assistant.ajs;

import com.pp.assistant.account.AccountManager;
import com.pp.assistant.account.callback.AccountListener;
import com.pp.assistant.ajs.bean.CollectionBean;
import com.pp.assistant.ajs.bean.JsMessage;

/**
 * Waits for the user to log in before a page's collect (or uncollect) request is carried out;
 * the request then runs again and the listener goes.
 */
final class LoginCallback implements AccountListener {
    final JsCommandHandler handler;
    final boolean add;
    final CollectionBean collection;
    final JsMessage<?> message;

    LoginCallback(JsCommandHandler handler, boolean add, CollectionBean collection, JsMessage<?> message) {
        this.handler = handler;
        this.add = add;
        this.collection = collection;
        this.message = message;
    }

    @Override
    public final void onLogin() {
        AccountManager.getInstance().removeListener(this);
        handler.handleCommand(message, handler.ajsController, 0);
    }

    @Override
    public final void onLogout(int loginType) {
        // not logged in yet: the request waits for onLogin
    }
}
