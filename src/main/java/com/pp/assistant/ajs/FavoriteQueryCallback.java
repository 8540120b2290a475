/*
 * Hands the favorite manager's query answer back to the page through the handler, writing it into
 * the shared CollectionBean before the message is dispatched.
 */
package com.pp.assistant.ajs;

import com.pp.assistant.ajs.bean.CollectionBean;
import com.pp.assistant.ajs.bean.JsMessage;
import com.pp.assistant.manager.FavoriteManager;

/**
 * Answers a page that asked whether an app is collected.
 */
final class FavoriteQueryCallback implements FavoriteManager.QueryCallback {
    final JsCommandHandler handler;
    final CollectionBean collection;
    final JsMessage<?> message;

    FavoriteQueryCallback(JsCommandHandler handler, CollectionBean collection, JsMessage<?> message) {
        this.handler = handler;
        this.collection = collection;
        this.message = message;
    }

    @Override
    public final void onFavoriteQueried(boolean favorite) {
        // The bean is set before dispatchCommand so the reply sees the answer: 1 for collected, 0
        // for not.
        collection.collectionStatus = favorite ? 1 : 0;
        handler.dispatchCommand(message);
    }
}
