package com.brarofen.account.manager;

import android.os.Handler;
import android.os.Looper;

import com.brarofen.account.AccountConfig;

/**
 * Plain stand-in for the account SDK's manager (the maker's SDK, on no registry): it hands out
 * the account holder used for signing out, and verifies the account from the stored sign-in
 * state, since there is no account server to ask.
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

    /**
     * Answers on the main thread: verified only while the stored state says signed in.
     */
    public void verifyAccount(final OnVerifyListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onVerifyResult(AccountConfig.isLogin());
            }
        });
    }

    public interface OnVerifyListener {
        void onVerifyResult(boolean verified);
    }
}
