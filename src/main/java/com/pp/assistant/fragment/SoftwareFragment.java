package com.pp.assistant.fragment;

import android.os.Bundle;

import com.lib.http.LoadingInfo;

/**
 * The best software (default fragment 39): the software list of the home pages (command 40).
 */
public class SoftwareFragment extends ResourceListFragment {

    @Override
    protected void onArgumentsSeted(Bundle bundle) {
        super.onArgumentsSeted(bundle);
        resourceType = (byte) 0;
    }

    @Override
    public CharSequence getCurrPageName() {
        return "soft_best";
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        info.commandId = 40;
        info.addArg("resourceType", resourceType);
        info.addArg("flags", 193);
        info.addArg("count", PAGE_SIZE);
        info.addArg("offset", 0);
    }
}
