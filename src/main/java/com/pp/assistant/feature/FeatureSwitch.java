package com.pp.assistant.feature;

import com.lib.common.sharedata.ShareDataManager;

/**
 * Whether the explore feature (its tab and guide) is on, as the server's config says.
 */
public final class FeatureSwitch {

    public static boolean isEnabled() {
        return ShareDataManager.getInstance().getBoolean("key_feature_tab_enabled", true);
    }
}
