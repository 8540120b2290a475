/*
 * The constructor fills the map from three key lists, one per type. A lookup returns an Integer,
 * Long or String default for a listed key, and null for any other key.
 */
package com.pp.assistant.z;

import java.util.HashMap;

/**
 * Defaults of SettingsManager's int, long and string settings, by key; the value's type is the
 * type the setting is read as.
 */
final class ExtraParamMap extends HashMap<String, Object> {

    ExtraParamMap() {
        // One boxed zero is shared by every int key, which is harmless because Integer and Long
        // values are immutable.
        Integer zero = Integer.valueOf(0);
        String[] intKeys = {"feature_tab_click_count", "home_necessary_download_times",
                "home_necessary_start_times", "home_need_switch_from_nec_to_rmd",
                "lastNotifUpdateCount_screenon", "msg_state", "login_type", "updateSelfDialogCnt",
                "serverVersionCode", "pp_version_code", "launch_count"};
        for (String key : intKeys) {
            put(key, zero);
        }
        Long zeroLong = Long.valueOf(0L);
        String[] longKeys = {"lastNotifUpdateMoreTime", "lastNotifUpdateSingleTime_screenon",
                "lastShowHomeUpdateTime", "lastUpdateTime", "lastLoginTime", "lastUpdateSelfTime",
                "long_event_egg_msg_count_id", "resident_notification_jfb_dot_show_time"};
        for (String key : longKeys) {
            put(key, zeroLong);
        }
        // This long key defaults to -1 rather than 0, so it is put on its own outside the longKeys
        // loop.
        put("lastUpdateSelfCompleteTime", Long.valueOf(-1L));
        String[] stringKeys = {"last_game_zone_role", "loginEncode", "login_st", "open_screen_base_info",
                "tokenKey", "uid", "umid", "userIconUrl", "username", "userToken", "ssoToken",
                "nickname_state", "avatar_state", "lastNotifUpdateAGooTime", "lastNotifUpdateSingleTime",
                "udid"};
        for (String key : stringKeys) {
            put(key, "");
        }
    }
}
