package com.pp.assistant.adapter;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.bean.resource.app.ListAppBean;
import com.pp.assistant.fragment.base.FragmentHost;

/**
 * A plain list of apps of one resource type (0 soft, 1 game), as the rank frames show them: games
 * in game rows with their tags; with showRank each row shows its place.
 */
public class AppListAdapter extends BaseListAdapter {

    public final byte resourceType;
    public final boolean showRank;

    public AppListAdapter(FragmentHost fragment, FrameInfo info, byte resourceType, boolean showRank) {
        super(fragment, info);
        this.resourceType = resourceType;
        this.showRank = showRank;
    }

    @Override
    protected int getRowLayout(BaseBean bean) {
        if (bean instanceof ListAppBean) {
            if (showRank) {
                return R.layout.pp_item_app_rank;
            }
            if (resourceType == 1) {
                return R.layout.pp_item_game;
            }
        }
        return super.getRowLayout(bean);
    }
}
