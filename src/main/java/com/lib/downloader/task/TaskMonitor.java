/*
 * Keeps the list of TaskProviders and runs a report tick once per second while the list is
 * non-empty. Adding a listener while nextTickTime is 0 starts the tick and dispatches event 4.
 * Removing the last listener while ticking stops the tick, sets nextTickTime back to 0, schedules
 * a WriterReleaser for the writer thread 30 s later and dispatches event 5. nextTickTime doubles
 * as the running flag, so 0 means stopped.
 */
package com.lib.downloader.task;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lib.downloader.callback.DownloadClient;
import com.lib.downloader.info.TaskSegInfo;

import java.util.ArrayList;
import java.util.List;

public final class TaskMonitor {

    static long nextTickTime = 0L;
    private static final Handler tickHandler = new MonitorHandler(Looper.getMainLooper());
    static final List<TaskProvider> listeners = new ArrayList<>();

    public static void addListener(TaskProvider provider) {
        listeners.add(provider);
        if (nextTickTime == 0L) {
            nextTickTime = 1000L + SystemClock.uptimeMillis();
            DownloadClient.getInstance().onEventDispatched(4, null);
            tickHandler.sendEmptyMessageAtTime(0, nextTickTime);
        }
    }

    public static void removeListener(TaskProvider provider) {
        if (!listeners.isEmpty()) {
            listeners.remove(provider);
        }

        if (listeners.isEmpty() && nextTickTime > 0L) {
            tickHandler.removeMessages(0);
            nextTickTime = 0L;
            FileWriterThread writer = FileWriterThread.getInstance();
            if (writer != null) {
                tickHandler.postDelayed(new WriterReleaser(writer), 30000L);
            }
            DownloadClient.getInstance().onEventDispatched(5, null);
        }
    }

    public interface TaskProvider {
        List<TaskSegInfo> getTasks();
    }
}
