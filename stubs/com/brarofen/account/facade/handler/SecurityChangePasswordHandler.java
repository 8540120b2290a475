package com.brarofen.account.facade.handler;

import com.brarofen.account.constants.V4ApiConstants;
import com.brarofen.account.facade.data.AccountResponseData;
import com.lib.http.LoadingItem;

/**
 * Plain stand-in for the account SDK's request to SECURITY_CHANGE_PASSWORD_ACCOUNT_URL (see AccountHandler).
 */
public class SecurityChangePasswordHandler extends AccountHandler {
    public SecurityChangePasswordHandler(LoadingItem params, String pageName, String moduleName) {
        super(params, pageName, moduleName, V4ApiConstants.SECURITY_CHANGE_PASSWORD_ACCOUNT_URL, AccountResponseData.class);
    }
}
