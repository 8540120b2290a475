package com.pp.assistant.startup;

import com.pp.assistant.manager.HomeRefreshManager;
import com.pp.assistant.manager.SettingsManager;

/**
 * Before the onboarding of a first launch the home list is fetched, so that it is ready when the onboarding closes.
 */
final class OnBoardPreloadTask extends StartupTask {

    OnBoardPreloadTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        if (SettingsManager.getInstance().getPrefs().getInt("launch_count", 0) == 0) {
            HomeRefreshManager.getInstance().preload();
        }
    }
}
