/*
 * Second step of the download guide: the create task builds the guide view and posts this runnable
 * 1500 ms later. It then attaches the view over the activity content and starts the arrow, text,
 * hint and cursor animations. Nothing happens if the activity is no longer resumed or the remove
 * task has already cleared the view.
 */
package com.pp.assistant.activity.base;

import android.view.ViewGroup;

import com.pp.assistant.view.download.PPDownloadGuideViewEx;

final class DownloadGuideAnimTask implements Runnable {
    final DownloadGuideCreateTask createTask;

    DownloadGuideAnimTask(DownloadGuideCreateTask createTask) {
        this.createTask = createTask;
    }

    @Override
    public final void run() {
        // Checked when the task runs, not when it is posted, because the activity can pause during
        // the delay.
        if (createTask.activity.isActivityResumed()) {
            if (createTask.activity.mDownloadGuideView != null) {
                // The guide is added on top of the content children. The hint and the cursor share one
                // animation object.
                ViewGroup content = (ViewGroup) createTask.activity.findViewById(android.R.id.content);
                content.addView(createTask.activity.mDownloadGuideView);
                PPDownloadGuideViewEx downloadGuideView = createTask.activity.mDownloadGuideView;
                downloadGuideView.guideArrowView.startAnimation(downloadGuideView.enterAnimation);
                downloadGuideView.guideTextView.startAnimation(downloadGuideView.slideInAnimation);
                downloadGuideView.guideHintView.startAnimation(downloadGuideView.scaleAnimation);
                downloadGuideView.guideCursorView.startAnimation(downloadGuideView.scaleAnimation);
            }
        }
    }
}
