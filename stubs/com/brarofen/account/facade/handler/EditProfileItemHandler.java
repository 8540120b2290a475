package com.brarofen.account.facade.handler;

import com.brarofen.account.constants.V4ApiConstants;
import com.brarofen.account.facade.data.AccountResponseData;
import com.lib.http.LoadingItem;

/**
 * Plain stand-in for the account SDK's request to EDIT_PROFILE_ITEM_URL (see AccountHandler); the
 * "item" argument names the profile item the URL ends with.
 */
public class EditProfileItemHandler extends AccountHandler {
    public EditProfileItemHandler(LoadingItem params, String pageName, String moduleName) {
        super(params, pageName, moduleName, String.format(V4ApiConstants.EDIT_PROFILE_ITEM_URL,
                params.getRequestArgs() == null ? "" : String.valueOf(params.getRequestArgs().get("item"))),
                AccountResponseData.class);
    }
}
