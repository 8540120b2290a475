package com.pp.assistant.advert;

import com.lib.common.sharedata.ShareDataManager;

/**
 * Ad settings that the server hands down and ShareDataManager keeps.
 */
public final class AdConfig {

    private AdConfig() {
    }

    /**
     * The ad position of the home list, sent with the home request; 0 while the server has given
     * none.
     */
    public static int getPositionId() {
        return ShareDataManager.getInstance().getInt("key_home_ad_position_id", 0);
    }
}
