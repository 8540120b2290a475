package com.pp.assistant.channel;

import com.lib.http.LoadingItem;
import com.pp.assistant.dispatch.JsonRequest;

/**
 * Command 272: the channel request; the answer is read as a plain result.
 */
public final class ChannelRequest272 extends JsonRequest {

    public ChannelRequest272(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
