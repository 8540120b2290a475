/*
 * Reloads the user's icon through AccountManager, but only while someone is logged in; otherwise
 * the task does nothing.
 */
package com.pp.assistant.startup;

import com.pp.assistant.account.AccountManager;

/**
 * A logged-in user gets the avatar reloaded.
 */
final class AccountManagerSetupTask extends StartupTask {

    AccountManagerSetupTask(MainAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        if (AccountManager.isLoggedIn()) {
            AccountManager.getInstance().refreshUserIcon();
        }
    }
}
