package com.pp.assistant.startup;

import com.pp.assistant.huichuan.ad.AdManager;

/**
 * Has the home list ask for fresh ads when it loads; the exposures of the last run are dropped.
 */
final class HuichuanDataPreloadTask extends StartupTask {

    HuichuanDataPreloadTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        AdManager manager = AdManager.getInstance();
        manager.clearExposure();
        manager.needRefresh = true;
    }
}
