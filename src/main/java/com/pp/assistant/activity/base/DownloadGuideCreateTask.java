/*
 * First step of the download guide: builds the guide view from the application context, stores it
 * on the activity, then schedules the animation task 1500 ms later.
 */
package com.pp.assistant.activity.base;

import com.pp.assistant.PPApplication;
import com.pp.assistant.view.download.PPDownloadGuideViewEx;

final class DownloadGuideCreateTask implements Runnable {
    final PPBaseActivity activity;

    DownloadGuideCreateTask(PPBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mDownloadGuideView = new PPDownloadGuideViewEx(activity.getApplicationContext());
        PPApplication.postDelayed(new DownloadGuideAnimTask(this), 1500L);
    }
}
