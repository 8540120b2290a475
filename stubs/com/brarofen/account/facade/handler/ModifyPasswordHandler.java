package com.brarofen.account.facade.handler;

import com.brarofen.account.constants.V4ApiConstants;
import com.brarofen.account.facade.data.AccountResponseData;
import com.lib.http.LoadingItem;

/**
 * Plain stand-in for the account SDK's request to MODIFY_PASSWORD_URL (see AccountHandler).
 */
public class ModifyPasswordHandler extends AccountHandler {
    public ModifyPasswordHandler(LoadingItem params, String pageName, String moduleName) {
        super(params, pageName, moduleName, V4ApiConstants.MODIFY_PASSWORD_URL, AccountResponseData.class);
    }
}
