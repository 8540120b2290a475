package com.brarofen.account.facade.handler;

import com.brarofen.account.constants.V4ApiConstants;
import com.brarofen.account.facade.data.AccountResponseData;
import com.lib.http.LoadingItem;

/**
 * Plain stand-in for the account SDK's request to ACTIVE_TEL_URL (see AccountHandler).
 */
public class ActiveTelHandler extends AccountHandler {
    public ActiveTelHandler(LoadingItem params, String pageName, String moduleName) {
        super(params, pageName, moduleName, V4ApiConstants.ACTIVE_TEL_URL, AccountResponseData.class);
    }
}
