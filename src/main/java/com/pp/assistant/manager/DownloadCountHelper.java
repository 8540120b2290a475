package com.pp.assistant.manager;

import android.view.View;

import com.lib.downloader.callback.TaskStore;
import com.pp.assistant.packagemanager.update.UpdateAppBean;
import com.pp.widgets.DownIndicatorView;
import com.pp.widgets.PPCountTextView;

import java.util.List;

/**
 * The counters in the main screen's header: the number of apps with an update (countView, with
 * updateView shown beside it) and the indicator of running downloads.
 */
public final class DownloadCountHelper {

    /**
     * Cleared by the screen when it is destroyed; no count is shown after that.
     */
    public PPCountTextView countView;
    DownIndicatorView downIndicator;
    View updateView;

    public DownloadCountHelper(PPCountTextView countView, DownIndicatorView downIndicator, View updateView) {
        this.countView = countView;
        this.downIndicator = downIndicator;
        this.updateView = updateView;
    }

    /**
     * Called with the update list once it is loaded; count is the number of apps in it to show.
     */
    public void updateCount(List<UpdateAppBean> list, int count) {
        if (countView == null) {
            return;
        }
        if (count > 0) {
            countView.setText(count > 99 ? "99+" : String.valueOf(count));
            countView.setVisibility(View.VISIBLE);
        } else {
            countView.setVisibility(View.GONE);
        }
        if (updateView != null) {
            updateView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
        if (downIndicator != null) {
            boolean downloading = !TaskStore.getInstance().getDownloadingTasks(0).isEmpty();
            downIndicator.setVisibility(downloading ? View.VISIBLE : View.GONE);
        }
    }
}
