package com.pp.assistant.manager;

import com.brarofen.account.manager.PhoenixAccountManager;
import com.pp.assistant.config.DialogHelper;
import com.pp.assistant.data.MobileData;

/**
 * The answer of the account check before a game login: a verified account goes on to the game
 * login with its mobile number; either way the waiting dialog closes.
 */
public final class VerifyAccountCallback implements PhoenixAccountManager.OnVerifyListener {

    private final GameLoginHelper helper;
    private final MobileData mobileData;

    public VerifyAccountCallback(GameLoginHelper helper, MobileData mobileData) {
        this.helper = helper;
        this.mobileData = mobileData;
    }

    @Override
    public void onVerifyResult(boolean verified) {
        DialogHelper.dismissLoadingDialog(null);
        if (verified) {
            helper.requestGameLogin(mobileData == null ? null : mobileData.mobile);
        } else {
            GameLoginHelper.logClickEvent("verify_failed");
        }
    }
}
