/*
 * Initialises the QiandunManager singleton with the application context from PPApplication, and
 * runs with no delay.
 */
package com.pp.assistant.startup;

import com.pp.assistant.PPApplication;
import com.pp.plugin.qiandun.sdk.QiandunManager;

final class QianDunInitTask extends StartupTask {

    QianDunInitTask(MainAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        QiandunManager.getInstance().init(PPApplication.getAppContext());
    }
}
