package com.pp.assistant.packagemanager.listener;

import com.pp.assistant.packagemanager.update.UpdateAppBean;

import java.util.List;

/**
 * Hears the update list of PackageManager for as long as it is added.
 */
public interface UpdateListener {

    /** The list was loaded; count is the number of updates. */
    void onUpdateListLoaded(List<UpdateAppBean> list, int count);

    /** The list changed: an app was updated, removed or ignored. */
    void onUpdateListChanged(List<UpdateAppBean> list);

    /** An app was checked for update, with whether it has one. */
    void onUpdateChecked(UpdateAppBean updateAppBean, boolean hasUpdate);

    /** An update was chosen or unchosen for a batch update. */
    void onUpdateSelected(UpdateAppBean updateAppBean, boolean selected);
}
