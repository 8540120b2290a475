package com.pp.assistant.fragment;

import com.pp.assistant.R;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

import java.util.List;

/**
 * The updates the user ignored (AppUpdateIgnoreListActivity); a row's button brings its update
 * back to the update list.
 */
public class AppUpdateIgnoreListFragment extends UpdateListFragment {

    @Override
    protected String getTitleName() {
        return getString(R.string.title_update_ignore_list);
    }

    @Override
    public CharSequence getCurrPageName() {
        return "update_ignore_list";
    }

    @Override
    public int getTitleRightTextResId() {
        return 0;
    }

    @Override
    protected boolean isIgnoreList() {
        return true;
    }

    @Override
    protected List<UpdateAppBean> getUpdates() {
        return PackageManager.getInstance().getIgnoreList();
    }
}
