package com.brarofen.account.manager;

import com.brarofen.account.AccountConfig;

/**
 * Stand-in for the account SDK's account holder: signing out clears the stored account state.
 */
public class WDJAccountManager {
    public void logout() {
        AccountConfig.clearAccount();
    }
}
