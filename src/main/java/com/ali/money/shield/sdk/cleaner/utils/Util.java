package com.ali.money.shield.sdk.cleaner.utils;

import com.lib.common.tool.CryptoUtil;

/**
 * The cleaner's helpers: the md5 under which its data names a folder (of a storage-relative path).
 */
public final class Util {

    private Util() {
    }

    /** Lower-case hex md5 of the text's UTF-8 bytes. */
    public static String toMd5(String text) {
        return CryptoUtil.md5HexOfString(text);
    }
}
