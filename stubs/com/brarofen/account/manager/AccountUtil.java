package com.brarofen.account.manager;

import android.content.Context;

import com.brarofen.account.AccountParams;

/**
 * Plain stand-in for the account SDK's entry to its sign-in screens. The SDK's screens and
 * account service are not rebuilt, so showAccount opens nothing and signs no one in.
 */
public class AccountUtil {
    private AccountUtil() {
    }

    public static void showAccount(Context context, AccountParams params) {
        // no sign-in screens in this stand-in
    }
}
