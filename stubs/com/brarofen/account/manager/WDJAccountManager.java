package com.brarofen.account.manager;

import com.pp.assistant.PPApplication;

/**
 * Stand-in for the account SDK's account holder: signing out hands the logout on to the app's
 * account store (the one the HTTP layer reads, PPApplication.createHttpClient), which clears the
 * app's account and the SDK's stored state and tells the app's listeners.
 */
public class WDJAccountManager {
    public void logout() {
        PPApplication.createHttpClient().onComplete();
    }
}
