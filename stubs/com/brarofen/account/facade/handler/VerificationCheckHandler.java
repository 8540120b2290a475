package com.brarofen.account.facade.handler;

import com.brarofen.account.constants.V4ApiConstants;
import com.brarofen.account.facade.data.AccountResponseData;
import com.lib.http.LoadingItem;

/**
 * Plain stand-in for the account SDK's request to CHECK_VERIFICATION_URL (see AccountHandler).
 */
public class VerificationCheckHandler extends AccountHandler {
    public VerificationCheckHandler(LoadingItem params, String pageName, String moduleName) {
        super(params, pageName, moduleName, V4ApiConstants.CHECK_VERIFICATION_URL, AccountResponseData.class);
    }
}
