package com.pp.assistant.util;

import com.pp.assistant.manager.SettingsManager;

/**
 * Counters of the home pages' batches ("home_app_batch_num", "home_game_batch_num",
 * "home_feature_batch_num"): each request sends its counter as requestIndex so the server hands
 * out the next batch, and a loaded batch moves the counter on.
 */
public final class BatchNumUtil {

    public static int getBatchNum(String key) {
        return SettingsManager.getInstance().getPrefs().getInt(key, 0);
    }

    public static void increaseBatchNum(String key) {
        SettingsManager.getInstance().getPrefs().edit().putInt(key, getBatchNum(key) + 1).apply();
    }
}
