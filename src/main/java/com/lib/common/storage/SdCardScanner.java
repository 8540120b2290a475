package com.lib.common.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the mounted storages that hold the app's external files: their root paths, whether each
 * is a removable card (extendsSd), and their sizes in bytes. The last scan is kept.
 */
final class SdCardScanner {
    private static volatile List<SdCardInfo> sdCards;

    private SdCardScanner() {
    }

    static List<SdCardInfo> getSdCards() {
        return sdCards;
    }

    static void scan(Context context) {
        List<SdCardInfo> cards = new ArrayList<SdCardInfo>();
        File[] dirs = null;
        try {
            dirs = context.getExternalFilesDirs(null);
        } catch (Exception e) {
            // no external storage service
        }
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                int index = path.indexOf("/Android/data/");
                SdCardInfo info = new SdCardInfo();
                info.path = index > 0 ? path.substring(0, index) : path;
                boolean removable = false;
                try {
                    removable = Environment.isExternalStorageRemovable(dir);
                } catch (IllegalArgumentException e) {
                    // not a storage device
                }
                info.extendsSd = removable;
                long[] sizes = StorageUtils.getStorageSizes(info.path);
                info.availableSize = String.valueOf(sizes[0]);
                info.usedSize = String.valueOf(sizes[1]);
                info.totalSize = String.valueOf(sizes[2]);
                cards.add(info);
            }
        }
        sdCards = cards;
    }
}
