package com.brarofen.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.pp.assistant.PPApplication;

/**
 * Plain stand-in for the account (sign-in) SDK's stored state; the SDK is the maker's own and on
 * no registry. The state lives in the "account_sdk" preferences. This stand-in has no sign-in, so
 * nothing here ever marks anyone signed in: isLogin stays false unless a stored state says so.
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

    public static void clearAccount() {
        prefs().edit().remove("logged_in").remove("telephone").putBoolean("ever_logout", true).commit();
    }
}
