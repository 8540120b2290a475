package com.brarofen.account.manager;

/**
 * Plain stand-in for the account SDK's manager (the maker's SDK, on no registry): it hands out
 * the account holder used for signing out.
 */
public class PhoenixAccountManager {
    private static final PhoenixAccountManager instance = new PhoenixAccountManager();
    private final WDJAccountManager accountManager = new WDJAccountManager();

    private PhoenixAccountManager() {
    }

    public static PhoenixAccountManager getInstance() {
        return instance;
    }

    public WDJAccountManager getWDJAccountManager() {
        return accountManager;
    }
}
