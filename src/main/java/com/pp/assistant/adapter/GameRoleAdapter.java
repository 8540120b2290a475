package com.pp.assistant.adapter;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.bean.game.GameRole;
import com.pp.assistant.fragment.base.FragmentHost;

/**
 * The roles of the player in a game zone (command 302) to pick the one a gift goes to; a row
 * shows the role's name and level.
 */
public class GameRoleAdapter extends GameListAdapter {

    public GameRoleAdapter(FragmentHost fragment, FrameInfo info) {
        super(fragment, info);
    }

    @Override
    protected CharSequence getItemText(BaseBean bean) {
        GameRole role = (GameRole) bean;
        return role.roleName + "  Lv." + role.roleLevel;
    }

    @Override
    protected String getItemKey(BaseBean bean) {
        return ((GameRole) bean).roleId;
    }
}
