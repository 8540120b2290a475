/*
 * Tells CrashReporter that this is the main process; the task is one of the MainAppTasks.
 */
package com.pp.assistant.startup;

import com.pp.assistant.crash.CrashReporter;

final class CrashMainProcessSetupTask extends StartupTask {

    CrashMainProcessSetupTask(MainAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        CrashReporter.setMainProcess();
    }
}
