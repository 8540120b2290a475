package com.brarofen.account.facade.handler;

import com.brarofen.account.constants.V4ApiConstants;
import com.brarofen.account.facade.data.AccountResponseData;
import com.lib.http.LoadingItem;

/**
 * Plain stand-in for the account SDK's request to UPLOAD_AVATAR_URL (see AccountHandler).
 */
public class UploadAvatarHandler extends AccountHandler {
    public UploadAvatarHandler(LoadingItem params, String pageName, String moduleName) {
        super(params, pageName, moduleName, V4ApiConstants.UPLOAD_AVATAR_URL, AccountResponseData.class);
    }
}
