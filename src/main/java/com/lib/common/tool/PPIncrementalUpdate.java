/*
 * Wraps two native libraries that merge an APK patch and read an APK's ZFF/RFF features. Both
 * libraries are loaded once in the static initializer. If that load fails, applyPatch returns -1
 * and queryFileFeature returns a failed ZffRffBean, and neither calls native code.
 */
package com.lib.common.tool;

import java.io.File;

public class PPIncrementalUpdate {

    private static boolean loaded = false;

    static {
        try {
            System.loadLibrary("ppapkpatchso");
            System.loadLibrary("IncrementalUpdate");
            // Set only after both libraries load; a link error on either one leaves it false.
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
        } catch (ExceptionInInitializerError e) {}
    }

    private static native ZffRffBean getFileFeature(String path, String md5, String versionName);

    private static native int mergeApkPatch(String oldApk, String patch, String newApk);

    public static void prepare() {
    }

    public static void deleteFile(String filePath) {
        final File file = new File(filePath);
        // Directories and missing paths are skipped, and a failed delete is ignored.
        if (file.exists() && !file.isDirectory()) {
            file.delete();
        }
    }

    public static void release() {
    }

    /**
     * 合并Apk.
     * 
     * @return 本地库未加载时返回-1，否则返回本地合并的结果。
     */
    public static int applyPatch(String oldApk, String diff, String newApk) {
        if (!loaded) return -1;

        return mergeApkPatch(oldApk, diff, newApk);
    }

    /**
     * 查询文件的RFF和ZFF.
     * 
     * @param apkFile [in]apk文件路径
     * @param expectedApkMD5 [in]APK文件的MD5，以"|"分隔时不能有空项
     * @param expectedApkVersionName [in] APK版本
     * @return 结果实体。
     */
    public static ZffRffBean queryFileFeature(String apkFile, String expectedApkMD5, String expectedApkVersionName) {
        if (!loaded) return new ZffRffBean();

        // A null MD5 is passed through. "a|b" is accepted, while "|a", "a|" and "a||b" each
        // contain an empty item and get a failed bean without a native call.
        if ((expectedApkMD5 != null)
                && ((expectedApkMD5.startsWith("|"))
                        || (expectedApkMD5.endsWith("|")) || (expectedApkMD5.contains("||")))) {
            return new ZffRffBean();
        }

        return getFileFeature(apkFile, expectedApkMD5, expectedApkVersionName);
    }

    public static class ZffRffBean {
        public int result;
        public String zff;
        public String rff;

        /**
         * Starts at -1 so that a bean the native side never filled reads as failed; only 0 counts
         * as success.
         */
        public ZffRffBean() {
            result = -1;
        }

        public boolean isSuccess() {
            return result == 0;
        }

    }

}
