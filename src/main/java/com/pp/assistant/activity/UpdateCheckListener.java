/*
 * Forwards the update list and allAutoCount unchanged to the main activity's onUpdateListLoaded.
 * It behaves exactly like UpdateListListener.
 */
package com.pp.assistant.activity;

import com.pp.assistant.packagemanager.listener.OnUpdateListener;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

import java.util.List;

final class UpdateCheckListener implements OnUpdateListener {
    final PPMainActivity activity;

    UpdateCheckListener(PPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpdateList(List<UpdateAppBean> containUpdateDatas, int allAutoCount) {
        activity.onUpdateListLoaded(containUpdateDatas, allAutoCount);
    }
}
