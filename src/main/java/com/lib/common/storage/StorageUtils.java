/*
 * Reports sizes of the internal data partition and of external storage in bytes, read through
 * StatFs, and finds storage paths. Most readers turn failures into 0 or null instead of throwing;
 * getDataTotalSize lets its exception through. Card paths come from the list cached by
 * SdCardScanner, rescanned when a caller asks for a refresh or nothing is cached yet.
 * External-storage readers first check through isSdCardMounted that the state is "mounted".
 */
package com.lib.common.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.List;

public final class StorageUtils
{
    /**
     * Forces a rescan before picking the first extended card.
     */
    public static String getExternalSdCardPath(final Context context) {
        return getSdCardPath(context, true, true);
    }

    public static long getDataAvailableSize() {
        final File dataDirectory = Environment.getDataDirectory();
        long size = 0L;
        try {
            final StatFs statFs = new StatFs(dataDirectory.getPath());
            // The cast makes the product long; 4096-byte blocks times 1,000,000 available blocks
            // is 4,096,000,000, past the int limit of 2,147,483,647.
            size = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
            return size;
        }
        catch (Exception ex) {}
        // 0 when StatFs could not read the directory.
        return size;
    }

    public static long getDataTotalSize() {
        final StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return (long) statFs.getBlockSize() * statFs.getBlockCount();
    }

    public static long getExternalAvailableSize() {
        final String externalStoragePath = getExternalStoragePath();
        long size = 0L;
        if (externalStoragePath != null) {
            try {
                final StatFs statFs = new StatFs(externalStoragePath);
                size = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
            }
            catch (Exception ex) {}
        }
        return size;
    }

    public static String getExternalStoragePath() {
        if (isSdCardMounted()) {
            try {
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            catch (Exception ex) {}
        }
        // Null both when storage is not mounted and when the lookup throws.
        return null;
    }

    public static long getExternalTotalSize() {
        final String externalStoragePath = getExternalStoragePath();
        long size = 0L;
        if (externalStoragePath != null) {
            try {
                final StatFs statFs = new StatFs(externalStoragePath);
                size = (long) statFs.getBlockSize() * statFs.getBlockCount();
            }
            catch (Exception ex) {}
        }
        return size;
    }

    /**
     * Used bytes are total minus available; a total of 0 or a failed read yields 0 instead of a
     * negative value.
     */
    public static long getExternalUsedSize() {
        final String externalStoragePath = getExternalStoragePath();
        long size = 0L;
        if (externalStoragePath != null) {
            final long externalTotalSize = getExternalTotalSize();
            size = 0L;
            if (externalTotalSize != 0) {
                try {
                    final StatFs statFs = new StatFs(externalStoragePath);
                    size = externalTotalSize - (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
                }
                catch (Exception ex) {
                    size = 0L;
                }
            }
        }
        return size;
    }

    public static String getExternalStorageState() {
        try {
            return Environment.getExternalStorageState();
        }
        catch (Exception ex) {
            // Any failure reads as unmounted, so isSdCardMounted then reports false.
            return "unmounted";
        }
    }

    public static String getFilesPath(final Context context) {
        // The path is built from a fixed "/data/data" prefix and the package name, not asked of
        // the system.
        return "/data/data" + File.separator + context.getPackageName() + "/files";
    }

    public static String getInternalStoragePath(final Context context) {
        // Picks the first non-extended card from the cached list without forcing a rescan.
        return getSdCardPath(context, false, false);
    }

    public static String getLibPath(final Context context) {
        return "/data/data" + File.separator + context.getPackageName() + "/lib";
    }

    public static String getSdCardPath(final Context context, final boolean isExtendsSd, final boolean refresh) {
        final List<SdCardInfo> sdCardInfos = getSdCardInfos(context, refresh);
        for (int i = 0; i < sdCardInfos.size(); ++i) {
            final SdCardInfo sdCardInfo = sdCardInfos.get(i);
            // Entries with a null flag never match either request; the first match in list order
            // wins, and null comes back if none matches.
            if (sdCardInfo != null && sdCardInfo.extendsSd != null && sdCardInfo.extendsSd == isExtendsSd) {
                return sdCardInfo.path;
            }
        }
        return null;
    }

    public static List<SdCardInfo> getSdCardInfos(final Context context, final boolean refresh) {
        // Scanning fills SdCardScanner's cached list, which is then read back.
        if (refresh || SdCardScanner.getSdCards() == null) {
            SdCardScanner.scan(context);
        }
        return SdCardScanner.getSdCards();
    }

    // returns { available, used, total } in bytes; zeros where the path cannot be read
    public static long[] getStorageSizes(final String path) {
        final long[] array = { 0L, 0L, 0L };
        try {
            final StatFs statFs = new StatFs(path);
            final long blockSize = statFs.getBlockSize();
            final long availableBlocks = statFs.getAvailableBlocks();
            final long blockCount = statFs.getBlockCount();
            array[0] = blockSize * availableBlocks;
            // Blocks are long, so the products do not overflow; 4096-byte blocks with 100 total
            // and 40 available give {163840, 245760, 409600}.
            array[1] = blockSize * (blockCount - availableBlocks);
            array[2] = blockSize * blockCount;
        }
        catch (Exception ex) {}
        return array;
    }

    public static boolean isSdCardMounted() {
        boolean mounted = false;
        try {
            final String externalStorageState = getExternalStorageState();
            mounted = false;
            // Only the exact "mounted" state counts; states such as read-only mounts give false.
            if ("mounted".equals(externalStorageState)) {
                mounted = true;
            }
            return mounted;
        }
        catch (Exception ex) {
            return mounted;
        }
    }
}
