package com.pp.assistant.topicdetail;

import com.lib.http.LoadingItem;
import com.pp.assistant.dispatch.JsonRequest;

/**
 * Command 287, the apps of a topic; the answer is read as a plain result.
 */
public final class TopicDetailRequest287 extends JsonRequest {

    public TopicDetailRequest287(LoadingItem item, String pageName, String moduleName) {
        super(item, pageName, moduleName);
    }
}
