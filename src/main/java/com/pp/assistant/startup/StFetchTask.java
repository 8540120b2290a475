package com.pp.assistant.startup;

import com.pp.assistant.account.AccountManager;
import com.pp.assistant.manager.SettingsManager;

/**
 * Puts the stored login st of a logged-in user back into the profile.
 */
final class StFetchTask extends StartupTask {

    StFetchTask(MainAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        if (AccountManager.isLoggedIn()) {
            AccountManager.getInstance().setLoginSt(SettingsManager.getInstance().getString("login_st"));
        }
    }
}
