package com.pp.assistant.topicdetail;

import com.lib.http.LoadingItem;
import com.pp.assistant.dispatch.JsonRequest;

/**
 * Commands 293 and 294, the result of taking a topic's gift; one class serves both, and
 * commandId tells which. The answer is read as a plain result.
 */
public final class GiftResultCallback extends JsonRequest {

    public final int commandId;

    public GiftResultCallback(LoadingItem item, int commandId, String pageName, String moduleName) {
        super(item, pageName, moduleName);
        this.commandId = commandId;
    }
}
