/*
 * Reads the inherited request's answer into PPGameVideoData and is built from the loading item
 * alone, through the parent's one-argument constructor.
 */
package com.pp.assistant.dispatch;

import com.lib.http.LoadingItem;
import com.pp.assistant.bean.game.PPGameVideoData;

import java.lang.reflect.Type;

/**
 * Command 158: the video of a game.
 */
final class Request158 extends JsonRequest {

    Request158(LoadingItem item) {
        super(item);
    }

    @Override
    protected Type getResultType() {
        return PPGameVideoData.class;
    }
}
