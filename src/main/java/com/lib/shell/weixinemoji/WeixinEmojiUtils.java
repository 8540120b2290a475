package com.lib.shell.weixinemoji;

import com.lib.shell.pkg.utils.PackageUtils;
import com.pp.assistant.PPApplication;

/**
 * WeChat emoji packs, which come as packages of their own.
 */
public final class WeixinEmojiUtils {

    private WeixinEmojiUtils() {
    }

    /** Whether the emoji pack of this package name is installed. */
    public static boolean isInstalled(String packageName) {
        return PackageUtils.isInstalled(PPApplication.getAppContext(), packageName);
    }
}
