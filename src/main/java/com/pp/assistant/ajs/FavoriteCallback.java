package com.pp.assistant.ajs;

import com.pp.assistant.ajs.bean.CollectionBean;
import com.pp.assistant.ajs.bean.JsMessage;
import com.pp.assistant.manager.FavoriteManager;

/**
 * The end of a page's collect (or uncollect) request: the page hears the app's new collection
 * state, or a failure when it could not be saved.
 */
final class FavoriteCallback implements FavoriteManager.UpdateCallback {
    final JsCommandHandler handler;
    final CollectionBean collection;
    final JsMessage<?> message;

    FavoriteCallback(JsCommandHandler handler, CollectionBean collection, JsMessage<?> message) {
        this.handler = handler;
        this.collection = collection;
        this.message = message;
    }

    @Override
    public final void onFavoriteUpdated(boolean success, boolean favorite) {
        if (success) {
            message.status = 2000000;
            collection.collectionStatus = favorite ? 1 : 0;
        } else {
            message.status = 5000001;
        }
        handler.dispatchCommand(message);
    }
}
