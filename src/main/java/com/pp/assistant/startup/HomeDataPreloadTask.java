/*
 * Starts the home screen's data request through PPMainActivity.requestHomeData, as a main-activity
 * step with no delay.
 */
package com.pp.assistant.startup;

import com.pp.assistant.activity.PPMainActivity;

final class HomeDataPreloadTask extends StartupTask {

    HomeDataPreloadTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        PPMainActivity.requestHomeData();
    }
}
