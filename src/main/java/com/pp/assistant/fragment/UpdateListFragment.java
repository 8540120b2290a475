package com.pp.assistant.fragment;

import com.lib.http.LoadingInfo;
import com.pp.assistant.FrameInfo;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.adapter.base.BaseListAdapter;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

import java.util.List;

/**
 * The installed apps that have an update, as PackageManager found them; a tap opens the app's
 * detail.
 */
public class UpdateListFragment extends ResourceListFragment {

    @Override
    public CharSequence getCurrModuleName() {
        return "manage";
    }

    @Override
    public CharSequence getCurrPageName() {
        return "update_list";
    }

    @Override
    protected PPBaseAdapter createAdapter(int frameIndex, FrameInfo info) {
        return new BaseListAdapter(this, info);
    }

    @Override
    protected boolean isLoadEnabled(int frameIndex) {
        return false;
    }

    @Override
    protected void configureRequest(int frameIndex, LoadingInfo info) {
        // The updates are known locally; loadFrame reads them from PackageManager.
    }

    @Override
    public void loadFrame(int frameIndex) {
        List<UpdateAppBean> updates = PackageManager.getInstance().getUpdateList();
        if (updates == null || updates.isEmpty()) {
            finishLoadingFailure(frameIndex, 0);
            return;
        }
        ((BaseListAdapter) getFrameAdapter(frameIndex)).setData(updates);
        finishLoadingSuccess(frameIndex);
    }
}
