package com.brarofen.account.facade.handler;

import com.brarofen.account.constants.V4ApiConstants;
import com.brarofen.account.facade.data.AccountResponseData;
import com.lib.http.LoadingItem;

/**
 * Plain stand-in for the account SDK's request to COMPLETE_PROFILE_URL (see AccountHandler).
 */
public class CompleteProfileHandler extends AccountHandler {
    public CompleteProfileHandler(LoadingItem params, String pageName, String moduleName) {
        super(params, pageName, moduleName, V4ApiConstants.COMPLETE_PROFILE_URL, AccountResponseData.class);
    }
}
