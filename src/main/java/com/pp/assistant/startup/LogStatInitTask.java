package com.pp.assistant.startup;

import android.content.Context;

import com.lib.common.tool.ChannelUtil;
import com.lib.d.stat.WaStatUploader;
import com.lib.statistics.AppStatisticsManager;
import com.pp.assistant.PPApplication;
import com.wa.base.wa.WaLogger;

/**
 * Sets the channel that every log carries, then sends the logs a previous run left queued, and hands
 * the statistics SDK the app's uploader.
 */
final class LogStatInitTask extends StartupTask {

    final Context context;

    LogStatInitTask(SecondaryAppTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        PPApplication.setChannel(ChannelUtil.getChannelId(context));
        AppStatisticsManager.sendPending();
        WaLogger.setAdapter(new WaStatUploader());
    }
}
