package com.pp.assistant.fragment;

import android.os.Bundle;
import android.view.View;

import com.pp.assistant.FrameInfo;
import com.pp.assistant.R;
import com.pp.assistant.adapter.PPBaseAdapter;
import com.pp.assistant.adapter.UpdateListAdapter;
import com.pp.assistant.packagemanager.PackageManager;
import com.pp.assistant.packagemanager.listener.UpdateListener;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

import java.util.List;

/**
 * The installed apps that have an update, as the update check found them, each with its update
 * button and its ignore button, which moves the update to the ignore list; the title's right
 * text updates them all.
 */
public class UpdateListFragment extends RowListFragment implements UpdateListener {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PackageManager.getInstance().addUpdateListener(this);
    }

    @Override
    public void onDestroy() {
        PackageManager.removeUpdateListener(this);
        super.onDestroy();
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.pp_upgrade);
    }

    @Override
    public int getTitleRightTextResId() {
        return R.string.one_key_update_title;
    }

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
        return new UpdateListAdapter(this, info);
    }

    @Override
    public void loadFrame(int frameIndex) {
        showUpdates(frameIndex);
    }

    /** Shows the updates; a row's ignore button says whether its update is ignored (topicId). */
    private void showUpdates(int frameIndex) {
        List<UpdateAppBean> updates = getUpdates();
        for (UpdateAppBean update : updates) {
            update.topicId = isIgnoreList() ? R.id.update_item_download_btn : 0;
        }
        showRows(frameIndex, updates);
    }

    /** The updates the list shows: those offered. */
    protected List<UpdateAppBean> getUpdates() {
        return PackageManager.getInstance().getUpdateList();
    }

    @Override
    public void onUpdateListLoaded(List<UpdateAppBean> list, int count) {
        onUpdateListChanged(list);
    }

    @Override
    public void onUpdateListChanged(List<UpdateAppBean> list) {
        if (!checkFrameStateInValid() && getActivity() != null && getFrameAdapter(getCurrFrameIndex()) != null) {
            showUpdates(getCurrFrameIndex());
        }
    }

    @Override
    public void onUpdateChecked(UpdateAppBean updateAppBean, boolean hasUpdate) {
    }

    @Override
    public void onUpdateSelected(UpdateAppBean updateAppBean, boolean selected) {
    }

    @Override
    public boolean onTitleRightClick(View view) {
        onOneKeyUpdate(getUpdates(), null);
        return true;
    }

    /** The ignore button of a row: the update moves to the ignore list (or back, from there). */
    @Override
    protected boolean processClick(View view, Bundle bundle) {
        if (view.getId() == R.id.update_item_download_btn && view.getTag() instanceof Integer) {
            UpdateAppBean update = (UpdateAppBean) getFrameAdapter(getCurrFrameIndex()).getItem((Integer) view.getTag());
            PackageManager.getInstance().setUpdateIgnored(update, !isIgnoreList());
            return true;
        }
        return super.processClick(view, bundle);
    }

    protected boolean isIgnoreList() {
        return false;
    }
}
