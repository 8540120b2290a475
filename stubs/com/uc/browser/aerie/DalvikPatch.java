package com.uc.browser.aerie;

/**
 * Plain stand-in for the plug-in framework's Dalvik patch (no registry serves it). Runtimes this
 * build targets have no Dalvik heap limit to patch, so it reports that nothing was patched.
 */
public class DalvikPatch {
    private DalvikPatch() {
    }

    public static boolean patchIfPossible() {
        return false;
    }
}
