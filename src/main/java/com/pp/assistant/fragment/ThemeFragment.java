package com.pp.assistant.fragment;

import com.lib.http.LoadingInfo;
import com.pp.assistant.topicdetail.TopicDetailFragment;

/**
 * The apps of a theme opened by its page type (default fragment 17), a server target that names
 * the theme by "id" (TargetBeanBuilder); the code names no request of its own for themes, so they
 * are asked for as the topic lists of TopicDetailFragment (command 212).
 */
public class ThemeFragment extends TopicDetailFragment {

    @Override
    public CharSequence getCurrPageName() {
        return "theme";
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        info.commandId = 212;
        info.addArg("specialId", mArgs.getInt("specialId", mArgs.getInt("id")));
        info.addArg("count", PAGE_SIZE);
        info.addArg("offset", 0);
    }
}
