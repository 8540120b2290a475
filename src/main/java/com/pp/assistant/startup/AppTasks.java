/*
 * Contract for adding application startup tasks in four phases: init and delayed lists run on the
 * calling thread, and background and setup lists run on a serial executor.
 */
package com.pp.assistant.startup;

import android.app.Application;

import java.util.List;

public interface AppTasks {

    void collectInitTasks(Application context, List<StartupTask> tasks);

    void collectBackgroundTasks(Application application, List<StartupTask> tasks);

    void collectDelayedTasks(Application application, List<StartupTask> tasks);

    void collectSetupTasks(Application application, List<StartupTask> tasks);

}
