package com.pp.assistant.z;

import android.text.TextUtils;

import com.lib.common.sharedata.ShareDataManager;

import org.json.JSONObject;

/**
 * The ad positions that the server's config assigns to places of the app (key_pos_config, a JSON
 * object from place name to position). A place the config doesn't name has the given default, or
 * no position ("") when that is null, as the requests that send it need a value.
 */
public final class PosConfig {

    public static String getPos(String place, String def) {
        String pos = def;
        String config = ShareDataManager.getInstance().getString("key_pos_config", "");
        if (!TextUtils.isEmpty(config)) {
            try {
                pos = new JSONObject(config).optString(place, def);
            } catch (Exception e) {
                pos = def;
            }
        }
        return pos == null ? "" : pos;
    }
}
