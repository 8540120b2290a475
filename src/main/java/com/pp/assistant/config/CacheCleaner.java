/*
 * isCleanNeeded decides and clean acts, and the two share one preference key: clean stamps the
 * time that isCleanNeeded counts the week from.
 */
package com.pp.assistant.config;

import android.content.Context;

import com.lib.common.tool.FileUtils2;
import com.pp.assistant.PPApplication;
import com.pp.assistant.manager.SettingsManager;

import java.io.File;

/**
 * Empties the app's cache folder once it holds more than 50 MB or was last emptied a week ago.
 */
public final class CacheCleaner {

    static final long MAX_CACHE_BYTES = 50L * 1024 * 1024;
    static final long CLEAN_INTERVAL = 7L * 24 * 60 * 60 * 1000;
    static final String KEY_LAST_CLEAN = "last_cache_clean_time";

    public static boolean isCleanNeeded() {
        long last = SettingsManager.getInstance().getPrefs().getLong(KEY_LAST_CLEAN, 0L);
        // With no stamp stored, last is 0, so the difference is the whole epoch time and the first
        // check after install returns true.
        if (System.currentTimeMillis() - last > CLEAN_INTERVAL) {
            return true;
        }
        File cacheDir = getCacheDir();
        return cacheDir != null && FileUtils2.getFileSize(cacheDir) > MAX_CACHE_BYTES;
    }

    public static void clean() {
        File cacheDir = getCacheDir();
        // Only the folder's children are deleted, so the cache folder itself stays; a null list
        // (folder missing or unreadable) skips straight to the stamp.
        File[] children = cacheDir == null ? null : cacheDir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtils2.deleteFileOrDirectory(child.getAbsolutePath());
            }
        }
        // The stamp is written even when nothing was deleted, so the weekly clock restarts either
        // way.
        SettingsManager.getInstance().getPrefs().edit().putLong(KEY_LAST_CLEAN, System.currentTimeMillis()).apply();
    }

    private static File getCacheDir() {
        Context context = PPApplication.getAppContext();
        return context == null ? null : context.getCacheDir();
    }
}
