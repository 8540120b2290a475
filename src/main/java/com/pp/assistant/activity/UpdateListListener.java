/*
 * Passes each update list reference and its allAutoCount straight to the main activity's
 * onUpdateListLoaded, with no filtering done here.
 */
package com.pp.assistant.activity;

import com.pp.assistant.packagemanager.listener.OnUpdateListener;
import com.pp.assistant.packagemanager.update.UpdateAppBean;

import java.util.List;

final class UpdateListListener implements OnUpdateListener {
    final PPMainActivity activity;

    UpdateListListener(PPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpdateList(List<UpdateAppBean> list, int allAutoCount) {
        activity.onUpdateListLoaded(list, allAutoCount);
    }
}
