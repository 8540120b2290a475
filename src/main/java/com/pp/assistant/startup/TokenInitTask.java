/*
 * For a logged-in user, reads the token from the AccountManager profile and passes it to
 * uploadToken; otherwise the task does nothing.
 */
package com.pp.assistant.startup;

import com.pp.assistant.account.AccountManager;

/**
 * Uploads the user token of a logged-in user.
 */
final class TokenInitTask extends StartupTask {

    TokenInitTask(MainAppTasks owner, String title) {
        super(title);
    }

    @Override
    public void run() {
        if (AccountManager.isLoggedIn()) {
            AccountManager manager = AccountManager.getInstance();
            manager.uploadToken(manager.getProfile().userToken);
        }
    }
}
