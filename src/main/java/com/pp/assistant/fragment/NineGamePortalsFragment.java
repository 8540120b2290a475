package com.pp.assistant.fragment;


/**
 * The game portals page, a web page of the browser activities.
 */
public class NineGamePortalsFragment extends WaWaWebFragment {

    @Override
    public String getPVName(int frameIndex) {
        return "game_portals";
    }
}
