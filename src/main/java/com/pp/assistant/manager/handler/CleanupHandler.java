package com.pp.assistant.manager.handler;

import android.content.Context;

import com.lib.downloader.config.DownloadPaths;

import java.io.File;

/**
 * The daily cleanup: temporary download files left for more than a week are deleted, and so are
 * files in the app's cache folder of the same age.
 */
public final class CleanupHandler {

    static final long MAX_AGE = 7L * 24 * 60 * 60 * 1000;

    public static void runCleanup(Context context) {
        long now = System.currentTimeMillis();
        String tmpDir = DownloadPaths.getTmpDir();
        if (tmpDir != null) {
            deleteOld(new File(tmpDir), now);
        }
        deleteOld(context.getCacheDir(), now);
    }

    private static void deleteOld(File dir, long now) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteOld(file, now);
            } else if (now - file.lastModified() > MAX_AGE) {
                file.delete();
            }
        }
    }
}
