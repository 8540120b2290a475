package com.pp.assistant.startup;

import android.app.Activity;

import com.pp.assistant.crash.CrashReporter;

/**
 * Reports the crash and exit statistics of the last run.
 */
final class StatReportTask extends StartupTask {

    final Activity activity;

    StatReportTask(MainActivityTasks owner, String title, Activity activity) {
        super(title);
        this.activity = activity;
    }

    @Override
    public void run() {
        CrashReporter.reportLaunchStats();
    }
}
