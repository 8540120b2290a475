/*
 * Detaches the download guide view from its parent and clears the activity's reference, which also
 * stops a pending animation task from adding it; skipped while finishing.
 */
package com.pp.assistant.activity.base;

final class DownloadGuideRemoveTask implements Runnable {
    final PPBaseActivity activity;

    DownloadGuideRemoveTask(PPBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing() && activity.mDownloadGuideView != null) {
            activity.mDownloadGuideView.removeFromParent();
            activity.mDownloadGuideView = null;
        }
    }
}
