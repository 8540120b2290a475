/*
 * Contract for adding per-activity startup tasks; StartupManager calls each method with an empty
 * list to fill.
 */
package com.pp.assistant.startup;

import android.app.Activity;

import java.util.List;

public interface ActivityTasks {

	void collectCreateTasks(Activity activity, List<StartupTask> tasks);

	void collectStartTasks(Activity activity, List<StartupTask> tasks);

	void collectResumeTasks(Activity activity, List<StartupTask> tasks);

}
