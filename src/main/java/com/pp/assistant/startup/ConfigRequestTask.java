/*
 * Asks AppConfig to send its configuration request, as one of the MainActivityTasks.
 */
package com.pp.assistant.startup;

import com.pp.assistant.config.AppConfig;

final class ConfigRequestTask extends StartupTask {

    ConfigRequestTask(MainActivityTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        AppConfig.sendConfigRequest();
    }
}
