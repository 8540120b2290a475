/*
 * Asks DiscoverTabManager to request the discover tabs, as one of the MainActivityTasks.
 */
package com.pp.assistant.startup;

import com.pp.assistant.manager.DiscoverTabManager;

final class DiscoverChannelRequestTask extends StartupTask {

    DiscoverChannelRequestTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        DiscoverTabManager.requestTabs();
    }
}
