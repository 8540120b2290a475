/*
 * Reads command 302's answer as a ListData of GameServerRole entries, overriding the base's plain
 * result.
 */
package com.pp.assistant.dispatch;

import com.google.gson.reflect.TypeToken;
import com.lib.http.LoadingItem;
import com.pp.assistant.bean.game.GameServerRole;
import com.pp.assistant.data.ListData;

import java.lang.reflect.Type;

/**
 * Command 302: the roles of a game player.
 */
final class Request302 extends JsonRequest {

    Request302(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }

    @Override
    protected Type getResultType() {
        // The anonymous TypeToken keeps the GameServerRole type argument, which a bare ListData
        // class literal would lose.
        return new TypeToken<ListData<GameServerRole>>() {
        }.getType();
    }
}
