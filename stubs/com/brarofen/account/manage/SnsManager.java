package com.brarofen.account.manage;

/**
 * Plain stand-in for the account SDK's social sign-in settings (the SDK is the maker's own and on
 * no registry). No Weibo app is registered for this build, so its app key is a placeholder.
 */
public final class SnsManager {
    public static final String SINA_CONSUMER_KEY = "weibo-app-key.example";

    private SnsManager() {
    }
}
