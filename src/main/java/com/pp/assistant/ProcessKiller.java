/*
 * Last step of exitApp: marks crash reporting as no longer in the foreground, reports the exit,
 * then kills this process.
 */
package com.pp.assistant;

import com.pp.assistant.crash.CrashReporter;

final class ProcessKiller implements Runnable {
    final PPApplication app;

    ProcessKiller(PPApplication app) {
        this.app = app;
    }

    public final void run() {
        CrashReporter.setForeground(false);
        CrashReporter.onAppExit();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
