/*
 * Reads command 301's answer as a ListData of GameServerZone items instead of a plain result.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.game.GameServerZone;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Command 301: the server zones of a game.
 */
final class Request301 extends JsonRequest {

    Request301(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // Wrapping the type in a TypeToken subclass keeps GameServerZone as the element type after
        // erasure.
        return new TypeToken<ListData<GameServerZone>>() {
        }.getType();
    }
}
