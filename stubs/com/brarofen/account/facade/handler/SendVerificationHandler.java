package com.brarofen.account.facade.handler;

import com.brarofen.account.constants.V4ApiConstants;
import com.brarofen.account.facade.data.AccountResponseData;
import com.lib.http.LoadingItem;

/**
 * Plain stand-in for the account SDK's request to SEND_VERIFICATION_URL (see AccountHandler).
 */
public class SendVerificationHandler extends AccountHandler {
    public SendVerificationHandler(LoadingItem params, String pageName, String moduleName) {
        super(params, pageName, moduleName, V4ApiConstants.SEND_VERIFICATION_URL, AccountResponseData.class);
    }
}
