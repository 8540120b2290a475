package com.pp.assistant.packagemanager.listener;

import com.pp.assistant.packagemanager.update.UpdateAppBean;

import java.util.List;

/**
 * Gets the update list once, as soon as it is there.
 */
public interface OnUpdateListener {

    /**
     * @param allAutoCount how many of the updates may be installed without asking
     */
    void onUpdateList(List<UpdateAppBean> list, int allAutoCount);
}
