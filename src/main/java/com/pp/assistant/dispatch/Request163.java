/*
 * Reads the inherited request's answer as a list of PPGameGiftBean entries, and only the loading
 * item is passed, to the parent's one-argument constructor.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.resource.gifbox.PPGameGiftBean;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Command 163: the gift packs of a game.
 */
final class Request163 extends JsonRequest {

    Request163(LoadingItem item) {
        super(item);
    }

    @Override
    protected Type getResultType() {
        return new TypeToken<ListData<PPGameGiftBean>>() {
        }.getType();
    }
}
