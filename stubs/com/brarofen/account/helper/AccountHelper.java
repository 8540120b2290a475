package com.brarofen.account.helper;

import com.brarofen.account.manager.WDJAccountManager;

/**
 * Stand-in for the account SDK's helper: signs the account out.
 */
public class AccountHelper {
    private AccountHelper() {
    }

    public static void doLogout(WDJAccountManager manager) {
        if (manager != null) {
            manager.logout();
        }
    }
}
