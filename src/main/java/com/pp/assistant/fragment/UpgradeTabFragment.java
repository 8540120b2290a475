package com.pp.assistant.fragment;

/**
 * The "upgradable" tab of the download manager (LibActivity).
 */
public class UpgradeTabFragment extends UpdateListFragment {

    @Override
    public CharSequence getCurrPageName() {
        return "update_tab";
    }
}
