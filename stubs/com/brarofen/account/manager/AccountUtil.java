package com.brarofen.account.manager;

import android.content.Context;
import android.content.Intent;

import com.brarofen.account.AccountParams;
import com.brarofen.account.activities.AccountProfileActivity;

/**
 * Plain stand-in for the account SDK's entry to its screens: it opens the stand-in's one account
 * screen (AccountProfileActivity), whatever page the parameters ask for.
 */
public class AccountUtil {
    private AccountUtil() {
    }

    public static void showAccount(Context context, AccountParams params) {
        Intent intent = new Intent(context, AccountProfileActivity.class);
        intent.putExtras(params.getBundle());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
