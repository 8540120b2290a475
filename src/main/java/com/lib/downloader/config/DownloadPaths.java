/*
 * Builds download directory paths on device storage. A static block derives every subdirectory
 * suffix from PathConfig's root path. The getters prepend the external storage path fresh on each
 * call, so a change of storage shows up without reloading the class. getExternalRootDir picks a
 * secondary storage from StorageUtils' card list, and getExternalFilePath builds on it.
 * getPrivateFilePath uses internal app storage instead. Each getter that takes a path keeps only
 * its final file name.
 */
package com.lib.downloader.config;

import android.os.Environment;
import android.text.TextUtils;

import com.lib.base.PathConfig;
import com.lib.common.storage.StorageUtils;
import com.lib.common.storage.SdCardInfo;
import com.pp.assistant.PPApplication;

import java.io.File;
import java.util.List;

public final class DownloadPaths {
    public static final String DOWNLOADER_DIR;
    /**
     * Static initializers run in textual order, so this field is set before the static block below
     * reads it.
     */
    private static final String ROOT_DIR = PathConfig.getRootPath();
    @Deprecated
    private static final String TMP_DIR;
    @Deprecated
    private static final String SNAP_DIR;
    private static final String APK_DIR;
    private static final String PPK_DIR;
    private static final String RING_DIR;
    private static final String WALLPAPER_DIR;
    private static final String QQ_AVATAR_DIR;
    private static final String EMOJI_DIR;
    private static final String WEB_DIR;

    static {
        // Every suffix below is relative to ROOT_DIR and only becomes a full path once a storage
        // path is prepended.
        DOWNLOADER_DIR = ROOT_DIR + "/downloader";
        TMP_DIR = DOWNLOADER_DIR + "/tmp";
        SNAP_DIR = DOWNLOADER_DIR + "/snap";
        APK_DIR = DOWNLOADER_DIR + "/apk";
        PPK_DIR = DOWNLOADER_DIR + "/ppk";
        RING_DIR = DOWNLOADER_DIR + "/ring";
        WALLPAPER_DIR = DOWNLOADER_DIR + "/wallpaper";
        QQ_AVATAR_DIR = DOWNLOADER_DIR + "/QQAvatar";
        EMOJI_DIR = DOWNLOADER_DIR + "/emoji";
        WEB_DIR = DOWNLOADER_DIR + "/web";
    }

    /**
     * Returns the bare external storage path, without the ROOT_DIR suffix.
     */
    public static String getRootDir() {
        return StorageUtils.getExternalStoragePath();
    }

    /**
     * Types 0 and 1 share the apk directory. For example, with storage path /sdcard and root path
     * /app, type 1 gives /sdcard/app/downloader/apk, while type 2 is not listed and falls to the
     * tmp directory.
     */
    public static String getDirByType(int type) {
        String root = StorageUtils.getExternalStoragePath();
        if (!TextUtils.isEmpty(root)) {
            switch (type) {
                case 0:
                case 1:
                    return root + APK_DIR;
                case 3:
                    return root + RING_DIR;
                case 5:
                    return root + WALLPAPER_DIR;
                case 8:
                    return root + PPK_DIR;
                case 11:
                    return root + QQ_AVATAR_DIR;
                case 12:
                    return root + EMOJI_DIR;
                default:
                    break;
            }
        }
        // Any unlisted type, or an empty storage path, ends here with the tmp suffix.
        return root + TMP_DIR;
    }

    /**
     * For example, a/b/x.apk becomes storage path + /Download/x.apk. When the storage path is
     * empty, the input is returned unchanged.
     */
    public static String getPublicDownloadPath(String path) {
        String root = StorageUtils.getExternalStoragePath();
        if (!TextUtils.isEmpty(root)) {
            path = root + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + new File(path).getName();
        }
        return path;
    }

    // Returns the root of a storage other than the primary one, or null if there is none
    public static String getExternalRootDir() {
        // A single storage entry means no secondary one, so the result is null. For example, with
        // entries /storage/emulated/0 and /storage/sd1 and primary /storage/emulated/0, the first
        // entry lies under the primary path, so the second is chosen.
        List list = StorageUtils.getSdCardInfos(PPApplication.getAppContext(), false);
        String root;
        if (list.size() < 2) {
            root = null;
        } else {
            root = ((SdCardInfo) list.get(0)).path;
            if (TextUtils.isEmpty(root)) {
                root = ((SdCardInfo) list.get(1)).path;
                if (TextUtils.isEmpty(root)) {
                    root = null;
                } else if (root.startsWith(StorageUtils.getExternalStoragePath())) {
                    root = null;
                }
            } else if (root.startsWith(StorageUtils.getExternalStoragePath())) {
                // The second entry's path is returned here as it is, without an empty or
                // primary-path check.
                root = ((SdCardInfo) list.get(1)).path;
            }
        }
        return root;
    }

    /**
     * Returns null whenever getExternalRootDir gives nothing. Otherwise the file name goes into
     * the app's Android/data files directory on that secondary storage.
     */
    public static String getExternalFilePath(String path) {
        String root = getExternalRootDir();
        String result;
        if (TextUtils.isEmpty(root)) {
            result = null;
        } else {
            result = root + "/Android/data/com.brarofen.phoenix2/files" + File.separator + new File(path).getName();
        }
        return result;
    }

    @Deprecated
    public static String getSnapDir() {
        String root = StorageUtils.getExternalStoragePath();
        String dir;
        // Unlike getDirByType, this getter and the tmp and web getters return null when no storage
        // path is available.
        if (!TextUtils.isEmpty(root)) {
            dir = root + SNAP_DIR;
        } else {
            dir = null;
        }
        return dir;
    }

    /**
     * Depends only on the app's internal files directory, so external storage does not affect the
     * result.
     */
    public static String getPrivateFilePath(String path) {
        String absolutePath = PPApplication.getAppContext().getFilesDir().getAbsolutePath();
        return absolutePath + File.separator + new File(path).getName();
    }

    @Deprecated
    public static String getTmpDir() {
        String root = StorageUtils.getExternalStoragePath();
        String dir;
        if (!TextUtils.isEmpty(root)) {
            dir = root + TMP_DIR;
        } else {
            dir = null;
        }
        return dir;
    }

    public static String getWebDir() {
        String root = StorageUtils.getExternalStoragePath();
        String dir;
        if (!TextUtils.isEmpty(root)) {
            dir = root + WEB_DIR;
        } else {
            dir = null;
        }
        return dir;
    }
}
