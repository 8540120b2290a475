package com.pp.assistant.startup;

import com.pp.assistant.activity.PPMainActivity;
import com.pp.assistant.manager.SettingsManager;

/**
 * The onboarding of a first launch lists the necessary apps; their list is fetched ahead.
 */
final class OnBoardPreloadTask extends StartupTask {

    OnBoardPreloadTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        if (SettingsManager.getInstance().getPrefs().getInt("launch_count", 0) == 0) {
            PPMainActivity.requestNecessaryData();
        }
    }
}
