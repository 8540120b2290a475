/*
 * Builds the add-on folder path on external storage, which LegacyMigrator deletes.
 */
package com.lib.downloader.compat;

import android.os.Environment;

public final class AddonPaths {

    protected static String getAddonDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/pp/PPAddon";
    }

}
