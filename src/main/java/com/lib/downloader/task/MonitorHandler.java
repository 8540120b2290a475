/*
 * Drives the monitor tick on the main looper. Each message 0 moves TaskMonitor.nextTickTime one
 * second on from its last value, posts a TaskReportTask, and schedules the next tick after
 * dropping any pending duplicate.
 */
package com.lib.downloader.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pp.assistant.PPApplication;

final class MonitorHandler extends Handler {
    MonitorHandler(Looper looper) {
        super(looper);
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                TaskMonitor.nextTickTime += 1000L;
                PPApplication.post(new TaskReportTask());
                this.removeMessages(0);
                this.sendEmptyMessageAtTime(0, TaskMonitor.nextTickTime);
                break;
            default:
                break;
        }

    }
}
