/*
 * Starts StatController as a main-activity step with no delay; the task holds no state of its own.
 */
package com.pp.assistant.startup;

import com.pp.assistant.stat.StatController;

final class PerformanceMonitorStartTask extends StartupTask {

    PerformanceMonitorStartTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        StatController.start();
    }
}
