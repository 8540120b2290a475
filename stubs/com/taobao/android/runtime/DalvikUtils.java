package com.taobao.android.runtime;

/**
 * Plain stand-in for the Dalvik VM tuning library (a native patch no registry serves). It only
 * remembers the modes it is asked for; there is no Dalvik VM to patch on the runtimes this build
 * targets, so each call reports false (nothing changed).
 */
public class DalvikUtils {
    private static int classVerifyMode = -1;
    private static int dexOptMode = -1;

    private DalvikUtils() {
    }

    public static boolean init() {
        return false;
    }

    public static boolean setClassVerifyMode(int mode) {
        classVerifyMode = mode;
        return false;
    }

    public static boolean setDexOptMode(int mode) {
        dexOptMode = mode;
        return false;
    }
}
