package com.pp.assistant.fragment;

import com.pp.assistant.packagemanager.listener.UpdateListener;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

import java.util.List;

/**
 * Puts the list of updatable apps on the choice page's update card.
 */
final class ChoiceHomeUpdateListener implements UpdateListener {
    final ChoiceFragment fragment;

    ChoiceHomeUpdateListener(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUpdateListChanged(List<UpdateAppBean> list) {
        onUpdateListLoaded(list, list == null ? 0 : list.size());
    }

    @Override
    public final void onUpdateListLoaded(List<UpdateAppBean> list, int count) {
        if (fragment.checkFrameStateInValid() || fragment.homeAdapter == null) {
            return;
        }
        fragment.homeAdapter.setUpdateApps(list);
    }

    @Override
    public final void onUpdateChecked(UpdateAppBean updateAppBean, boolean hasUpdate) {
        // A single check changes the card only through the list, which comes next.
    }

    @Override
    public final void onUpdateSelected(UpdateAppBean updateAppBean, boolean selected) {
        if (!fragment.checkFrameStateInValid() && fragment.homeAdapter != null) {
            fragment.homeAdapter.notifyDataSetChanged();
        }
    }
}
