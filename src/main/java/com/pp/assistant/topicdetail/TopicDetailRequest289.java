package com.pp.assistant.topicdetail;

import com.lib.http.LoadingItem;
import com.pp.assistant.dispatch.JsonRequest;

/**
 * Command 289, the gifts of a topic; the answer is read as a plain result.
 */
public final class TopicDetailRequest289 extends JsonRequest {

    public TopicDetailRequest289(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
