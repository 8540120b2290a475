package com.brarofen.account.facade.handler;

import com.brarofen.account.constants.V4ApiConstants;
import com.brarofen.account.facade.data.AccountResponseData;
import com.lib.http.LoadingItem;

/**
 * Plain stand-in for the account SDK's request to VERIFY_ACTIVE_ACCOUNT_CODE_URL (see AccountHandler).
 */
public class VerifiActiveAccountCodeHandler extends AccountHandler {
    public VerifiActiveAccountCodeHandler(LoadingItem params, String pageName, String moduleName) {
        super(params, pageName, moduleName, V4ApiConstants.VERIFY_ACTIVE_ACCOUNT_CODE_URL, AccountResponseData.class);
    }
}
