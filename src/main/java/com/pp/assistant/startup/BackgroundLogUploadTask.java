/*
 * Asks AppStatisticsManager to send its pending statistics logs. Its constructor takes a
 * RemoteProcessTasks owner, unlike the MainAppTasks ones.
 */
package com.pp.assistant.startup;

import android.content.Context;

import com.lib.statistics.AppStatisticsManager;

final class BackgroundLogUploadTask extends StartupTask {

    final Context context;

    BackgroundLogUploadTask(RemoteProcessTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        AppStatisticsManager.sendPending();
    }
}
