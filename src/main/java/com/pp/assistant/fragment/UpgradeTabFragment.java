package com.pp.assistant.fragment;

import com.lib.common.bean.BaseBean;
import com.pp.assistant.activity.LibActivity;

import java.util.List;

/**
 * The "upgradable" tab of the download manager (LibActivity), whose tab title shows the count of
 * the updates it lists.
 */
public class UpgradeTabFragment extends UpdateListFragment {

    @Override
    public CharSequence getCurrPageName() {
        return "update_tab";
    }

    @Override
    protected void showRows(int frameIndex, List<? extends BaseBean> rows) {
        super.showRows(frameIndex, rows);
        if (getActivity() instanceof LibActivity) {
            ((LibActivity) getActivity()).setUpgradeCount(rows.size());
        }
    }
}
