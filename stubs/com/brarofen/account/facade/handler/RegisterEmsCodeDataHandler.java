package com.brarofen.account.facade.handler;

import com.brarofen.account.constants.V4ApiConstants;
import com.brarofen.account.facade.data.ValueContent;
import com.lib.http.LoadingItem;

/**
 * Plain stand-in for the account SDK's request to REGISTER_EMS (see AccountHandler).
 */
public class RegisterEmsCodeDataHandler extends AccountHandler {
    public RegisterEmsCodeDataHandler(LoadingItem params, String pageName, String moduleName) {
        super(params, pageName, moduleName, V4ApiConstants.REGISTER_EMS, ValueContent.class);
    }
}
