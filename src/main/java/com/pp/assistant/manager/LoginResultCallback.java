package com.pp.assistant.manager;

import android.text.TextUtils;

import com.brarofen.account.AccountConfig;
import com.pp.assistant.account.callback.LoginCallback;
import com.pp.assistant.data.UserProfileData;

/**
 * After the login that a game login needed: with a token the game login goes on, for the game
 * asked for.
 */
public final class LoginResultCallback implements LoginCallback {

    private final GameLoginHelper helper;
    private final int gameId;

    public LoginResultCallback(GameLoginHelper helper, int gameId) {
        this.helper = helper;
        this.gameId = gameId;
    }

    @Override
    public void onResult(UserProfileData profile) {
        if (profile == null || TextUtils.isEmpty(profile.userToken)) {
            GameLoginHelper.logClickEvent("login_cancel");
            return;
        }
        helper.userToken = profile.userToken;
        helper.gameId = gameId;
        helper.requestGameLogin(AccountConfig.getWDJTelephone());
    }
}
