package com.pp.assistant.config;

import com.lib.common.sharedata.ShareDataManager;
import com.lib.common.tool.CollectionUtils;

import java.util.Collection;

/**
 * Checks on the lists of the server's replies, and the ad position of the soft home banner.
 */
public final class AppListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return CollectionUtils.isEmpty(list);
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return CollectionUtils.isNotEmpty(list);
    }

    /**
     * The ad position of the banner on the soft home page, as the server's config gives it.
     */
    public static int applyHomeBannerAD() {
        return ShareDataManager.getInstance().getInt("key_soft_home_banner_position_id", 0);
    }
}
