/*
 * Encodes and decodes Base64 text without line breaks.
 */
package com.lib.common.tool;

import android.util.Base64;

/**
 * Standard Base64 without line breaks.
 */
public final class Base64Util {
    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Malformed input turns into the checked CodecException.
     */
    public static byte[] decode(String text) throws CodecException {
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new CodecException("bad base64", e);
        }
    }
}
