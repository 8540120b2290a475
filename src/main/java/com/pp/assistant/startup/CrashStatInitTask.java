/*
 * Initializes CrashReporter with the context handed to the constructor; the task is one of the
 * SecondaryAppTasks.
 */
package com.pp.assistant.startup;

import android.content.Context;

import com.pp.assistant.crash.CrashReporter;

final class CrashStatInitTask extends StartupTask {

    final Context context;

    CrashStatInitTask(SecondaryAppTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        CrashReporter.init(context);
    }
}
