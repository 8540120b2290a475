package com.pp.assistant.fragment;

import android.os.Bundle;

import com.lib.http.LoadingInfo;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.AppListAdapter;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.fragment.base.BaseFrameFragment;

/**
 * A titled list of resources that one command answers a page at a time. By itself it lists the
 * apps users also downloaded with the app "packageName" (command 237), titled "key_title_name";
 * subclasses name another command and its arguments.
 */
public class ResourceListFragment extends BaseFrameFragment {

    protected static final int PAGE_SIZE = 20;

    protected String title;
    protected byte resourceType;

    @Override
    protected void onArgumentsSeted(Bundle bundle) {
        super.onArgumentsSeted(bundle);
        title = bundle.getString("key_title_name");
        resourceType = bundle.getByte("resourceType", (byte) 0);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.pp_fragment_app_list_with_title;
    }

    @Override
    protected String getTitleName() {
        return title;
    }

    @Override
    public CharSequence getCurrModuleName() {
        return resourceType == 1 ? "game" : "soft";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "resource_list";
    }

    @Override
    public String getPVName(int frameIndex) {
        return String.valueOf(getCurrPageName());
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new AppListAdapter(this, info, resourceType, false);
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        info.commandId = 237;
        info.addArg("packageName", mArgs.getString("packageName"));
        info.addArg("count", PAGE_SIZE);
        info.addArg("offset", 0);
    }
}
