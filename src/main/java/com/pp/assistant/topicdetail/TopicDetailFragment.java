/*
 * Lists a topic's apps by asking for command 212 with the topic id from the fragment arguments. It
 * shows each PPAppBean in the topic row layout and names its module and page "topic" /
 * "topic_detail" for the statistics code.
 */
package com.pp.assistant.topicdetail;

import com.lib.common.bean.BaseBean;
import com.lib.http.LoadingInfo;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.resource.app.PPAppBean;
import com.pp.assistant.fragment.ResourceListFragment;

/**
 * The apps of a topic (argument "specialId", command 212), titled "key_title_name", each in a
 * topic app row (PPAppItemTopicStateView).
 */
public class TopicDetailFragment extends ResourceListFragment {

    @Override
    public CharSequence getCurrModuleName() {
        // Stat code such as ListStatHelper.attach reads these names from the fragment to tag the
        // listed items.
        return "topic";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "topic_detail";
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new BaseListAdapter(this, info) {
            @Override
            protected int getRowLayout(BaseBean bean) {
                // Only PPAppBean rows get the topic app layout; for any other bean this returns 0.
                return bean instanceof PPAppBean ? R.layout.pp_item_app_topic : 0;
            }
        };
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        // Asks for the first page, offset 0 and PAGE_SIZE items, of the topic named by the
        // "specialId" argument.
        info.commandId = 212;
        info.addArg("specialId", mArgs.getInt("specialId"));
        info.addArg("count", PAGE_SIZE);
        info.addArg("offset", 0);
    }
}
