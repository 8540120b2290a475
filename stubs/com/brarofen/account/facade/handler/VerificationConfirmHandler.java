package com.brarofen.account.facade.handler;

import com.brarofen.account.constants.V4ApiConstants;
import com.brarofen.account.facade.data.AccountResponseData;
import com.lib.http.LoadingItem;

/**
 * Plain stand-in for the account SDK's request to CONFIRM_VERIFICATION_URL (see AccountHandler).
 */
public class VerificationConfirmHandler extends AccountHandler {
    public VerificationConfirmHandler(LoadingItem params, String pageName, String moduleName) {
        super(params, pageName, moduleName, V4ApiConstants.CONFIRM_VERIFICATION_URL, AccountResponseData.class);
    }
}
