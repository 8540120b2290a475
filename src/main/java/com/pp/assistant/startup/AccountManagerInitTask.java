package com.pp.assistant.startup;

import android.content.Context;

import com.pp.assistant.account.AccountManager;

/**
 * Creates the account manager, which loads the stored login state.
 */
final class AccountManagerInitTask extends StartupTask {

    final Context context;

    AccountManagerInitTask(SecondaryAppTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        AccountManager.getInstance().getProfile();
    }
}
