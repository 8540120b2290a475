/*
 * Adds the IMEI header to CrashReporter and then uploads the crash logs; the header call runs
 * first.
 */
package com.pp.assistant.startup;

import com.pp.assistant.crash.CrashReporter;

final class CrashLogUploadTask extends StartupTask {

    CrashLogUploadTask(MainAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        CrashReporter.addImeiHeader();
        CrashReporter.uploadLogs();
    }
}
