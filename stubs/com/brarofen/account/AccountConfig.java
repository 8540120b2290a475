package com.brarofen.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.pp.assistant.PPApplication;

/**
 * Plain stand-in for the account (sign-in) SDK's stored state; the SDK is the maker's own and on
 * no registry. The state lives in the "account_sdk" preferences: the sign-in screen's stand-in
 * (AccountProfileActivity) marks the account signed in once the account server accepted it.
 */
public class AccountConfig {
    private static final String PREFS = "account_sdk";

    private AccountConfig() {
    }

    private static SharedPreferences prefs() {
        return PPApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        return prefs().getBoolean("logged_in", false);
    }

    public static String getWDJTelephone() {
        return prefs().getString("telephone", null);
    }

    /** True once an account was signed out on this device. */
    public static boolean isWDJAccountEverLogout() {
        return prefs().getBoolean("ever_logout", false);
    }

    /** An account the account server signed in. */
    public static void saveAccount(String telephone) {
        prefs().edit().putBoolean("logged_in", true).putString("telephone", telephone).commit();
    }

    public static void clearAccount() {
        prefs().edit().remove("logged_in").remove("telephone").putBoolean("ever_logout", true).commit();
    }
}
