package com.brarofen.account.facade.handler;

import com.brarofen.account.constants.V4ApiConstants;
import com.brarofen.account.facade.data.SmsContent;
import com.lib.http.LoadingItem;

/**
 * Plain stand-in for the account SDK's request to ACCOUNT_SMS_KEY (see AccountHandler).
 */
public class SmsContentHandler extends AccountHandler {
    public SmsContentHandler(LoadingItem params, String pageName, String moduleName) {
        super(params, pageName, moduleName, V4ApiConstants.ACCOUNT_SMS_KEY, SmsContent.class);
    }
}
