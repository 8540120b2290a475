package com.pp.assistant.account;

import com.lib.common.tool.FileUtils2;

/**
 * After a logout, deletes what the account left on the device: the avatar file and the login st.
 */
final class AccountDataClearTask implements Runnable {

    final AccountManager owner;

    AccountDataClearTask(AccountManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FileUtils2.deleteFileOrDirectory(AccountManager.USER_ICON_PATH);
        owner.setLoginSt(null);
    }
}
