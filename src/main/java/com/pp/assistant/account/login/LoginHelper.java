package com.pp.assistant.account.login;

import android.app.Activity;

import com.pp.assistant.account.AccountManager;
import com.pp.assistant.bean.resource.login.LoginBean;
import com.pp.assistant.data.UserProfileData;

/**
 * The signed-in user for web pages: the token their requests carry, and a new sign-in when the
 * server refused that token.
 */
public final class LoginHelper {

    /**
     * The current user's token, or null when nobody is signed in.
     */
    public static LoginBean getLoginBean() {
        if (!AccountManager.isLoggedIn()) {
            return null;
        }
        LoginBean bean = new LoginBean();
        UserProfileData profile = AccountManager.getInstance().getProfile();
        bean.useToken = profile.userToken;
        return bean;
    }

    /**
     * Drops the refused sign-in and asks the user to sign in again.
     */
    public static void relogin(Activity activity) {
        AccountManager manager = AccountManager.getInstance();
        if (AccountManager.isLoggedIn()) {
            manager.onComplete();
        }
        manager.requestLogin(0, 0);
    }
}
