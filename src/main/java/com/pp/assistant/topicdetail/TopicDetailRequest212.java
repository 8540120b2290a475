package com.pp.assistant.topicdetail;

import com.lib.http.LoadingItem;
import com.pp.assistant.dispatch.JsonRequest;

/**
 * Command 212, a topic's detail; the answer is read as a plain result.
 */
public final class TopicDetailRequest212 extends JsonRequest {

    public TopicDetailRequest212(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
