package com.pp.assistant.fragment;

import com.lib.http.LoadingInfo;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.InfoFlowAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;

/**
 * The videos of an explore channel (argument "key_video_tab_id", command 240), titled
 * "key_title_name".
 */
public class VideoListFragment extends ResourceListFragment {

    @Override
    public CharSequence getCurrModuleName() {
        return "video";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "video_list";
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new InfoFlowAdapter(this, info, null);
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        info.commandId = 240;
        info.addArg("tabId", mArgs.getInt("key_video_tab_id"));
        info.addArg("count", PAGE_SIZE);
        info.addArg("offset", 0);
    }

    @Override
    public void onDestroy() {
        PPBaseAdapter adapter = mFrameInfos == null ? null : getFrameAdapter(0);
        if (adapter instanceof InfoFlowAdapter) {
            com.pp.assistant.video.helper.LikeEventHelper.getInstance()
                    .unregister(((InfoFlowAdapter) adapter).likeData);
        }
        super.onDestroy();
    }
}
