package com.pp.assistant.fragment;

import android.os.Bundle;

import com.lib.http.LoadingInfo;

/**
 * The best games (default fragment 38): the game list of the home pages (command 40).
 * SoftwareFragment asks the same for software.
 */
public class GameFragment extends ResourceListFragment {

    @Override
    protected void onArgumentsSeted(Bundle bundle) {
        super.onArgumentsSeted(bundle);
        resourceType = (byte) 1;
    }

    @Override
    public CharSequence getCurrPageName() {
        return "game_best";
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
