package com.pp.assistant.startup;

import com.pp.assistant.activity.PPMainActivity;

final class HuichuanDataPreloadTask extends StartupTask {

    HuichuanDataPreloadTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        PPMainActivity.requestNecessaryData();
    }
}
