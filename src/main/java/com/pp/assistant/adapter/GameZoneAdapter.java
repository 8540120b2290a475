package com.pp.assistant.adapter;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.bean.game.GameServerZone;
import com.pp.assistant.fragment.base.FragmentHost;

/**
 * The server zones of a game (command 301) to pick the one a gift goes to.
 */
public class GameZoneAdapter extends GameListAdapter {

    public GameZoneAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
    }

    @Override
    protected CharSequence getItemText(BaseBean bean) {
        return ((GameServerZone) bean).getServerName();
    }

    @Override
    protected String getItemKey(BaseBean bean) {
        return ((GameServerZone) bean).getServerKey();
    }
}
