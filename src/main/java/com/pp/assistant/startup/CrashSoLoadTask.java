/*
 * Loads CrashReporter's native crash library, and passes StartupTask 3000L beside the title.
 */
package com.pp.assistant.startup;

import com.pp.assistant.crash.CrashReporter;

final class CrashSoLoadTask extends StartupTask {

    CrashSoLoadTask(MainAppTasks owner, String title) {
        super(title, 3000L);
    }

    @Override
    public void run() {
        CrashReporter.loadCrashSo();
    }
}
