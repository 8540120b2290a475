package com.pp.assistant.z;

import android.text.TextUtils;

import com.lib.common.sharedata.ShareDataManager;

import org.json.JSONObject;

/**
 * The ad positions that the server's config assigns to places of the app (key_pos_config, a JSON
 * object from place name to position).
 */
public final class PosConfig {

    public static String getPos(String place, String def) {
        String config = ShareDataManager.getInstance().getString("key_pos_config", "");
        if (TextUtils.isEmpty(config)) {
            return def;
        }
        try {
            return new JSONObject(config).optString(place, def);
        } catch (Exception e) {
            return def;
        }
    }
}
