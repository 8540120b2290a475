package com.pp.assistant.topicdetail;

import com.lib.http.LoadingInfo;
import com.pp.assistant.fragment.ResourceListFragment;

/**
 * The apps of a topic (argument "specialId", command 212), titled "key_title_name".
 */
public class TopicDetailFragment extends ResourceListFragment {

    @Override
    public CharSequence getCurrModuleName() {
        return "topic";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "topic_detail";
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        info.commandId = 212;
        info.addArg("specialId", mArgs.getInt("specialId"));
        info.addArg("count", PAGE_SIZE);
        info.addArg("offset", 0);
    }
}
