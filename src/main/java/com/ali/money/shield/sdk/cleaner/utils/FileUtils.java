package com.ali.money.shield.sdk.cleaner.utils;

import com.lib.common.tool.FileUtils2;

import java.io.File;

/**
 * The cleaner's file helpers, handed on to the app's FileUtils2.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** A file's length, or a folder's files' lengths summed; 0 when missing. */
    public static long getFileSize(String path) {
        return FileUtils2.getPathSize(path);
    }

    public static boolean isFileExist(String path) {
        return FileUtils2.isPathExists(path);
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        return FileUtils2.deleteFileOrDirectory(file.getAbsolutePath());
    }

    /** Copies a file; an existing destination is kept unless overwrite is given. */
    public static boolean copyFile(String source, String destination, boolean overwrite) {
        if (!overwrite && new File(destination).exists()) {
            return false;
        }
        return FileUtils2.copyFile(source, destination);
    }
}
