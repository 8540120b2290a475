/*
 * Maps each preference key to the value it has before anything is stored. The boxed type given
 * here (Integer, Long, Boolean or String) is the type a reader of that key gets back.
 */
package com.lib.downloader.storage;

import java.util.HashMap;

/**
 * The value each PrefsStore key has before anything is stored under it.
 */
final class DefaultPrefsMap extends HashMap<String, Object> {
    /**
     * Filled once when the map is built; a key not listed here has no default, and get returns
     * null for it.
     */
    DefaultPrefsMap() {
        put("launch_code", Integer.valueOf(0));
        put("restore_tb", Boolean.valueOf(false));
        put("lastNagetiveTime", Long.valueOf(0L));
        put("lastCrashTime", Long.valueOf(0L));
        put("lastPullTime", Long.valueOf(0L));
        put("crashCount", Integer.valueOf(0));
        put("laucherTime", Long.valueOf(0L));
        put("cookie", "");
        put("perm_status", Integer.valueOf(0));
        put("get_perm_failed_cnt", Integer.valueOf(0));
        put("last_update_perm_scheme_time", Long.valueOf(0L));
        put("last_getting_perm_elapsed_time", Long.valueOf(0L));
        // This is the only default that is true; every other flag starts false, every number
        // starts at zero, and the cookie starts as an empty string.
        put("show_koo_movie_ad", Boolean.valueOf(true));
        put("packageStoreLocation", Integer.valueOf(0));
    }
}
