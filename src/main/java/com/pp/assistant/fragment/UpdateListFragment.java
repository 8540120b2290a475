package com.pp.assistant.fragment;

import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

import java.util.List;

/**
 * The installed apps that have an update, as PackageManager found them; a tap opens the app's
 * detail.
 */
public class UpdateListFragment extends RowListFragment {

    @Override
    public CharSequence getCurrModuleName() {
        return "manage";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "update_list";
    }

    @Override
    public void loadFrame(int frameIndex) {
        showRows(frameIndex, getUpdates());
    }

    /** The updates the list shows: those offered. */
    protected List<UpdateAppBean> getUpdates() {
        return PackageManager.getInstance().getUpdateList();
    }
}
