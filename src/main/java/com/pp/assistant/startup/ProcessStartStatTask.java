package com.pp.assistant.startup;

import com.lib.d.stat.WaEvents;

/**
 * Reports the start of this process, named by its process type.
 */
final class ProcessStartStatTask extends StartupTask {

    ProcessStartStatTask(SecondaryAppTasks owner, String title) {
        super(title, 3000L);
    }

    @Override
    public void run() {
        WaEvents.reportProCore(WaEvents.createBootEvent(String.valueOf(StartupManager.processType),
                StartupManager.processName), false);
    }
}
