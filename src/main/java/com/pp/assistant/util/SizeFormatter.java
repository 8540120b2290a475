package com.pp.assistant.util;

import android.content.Context;
import android.text.format.Formatter;

/**
 * Byte counts as the text the screens show, e.g. "12.3 MB".
 */
public final class SizeFormatter {

    /**
     * @param shorter true for the short form with fewer digits, as in the left half of "1.2/3.45 MB"
     */
    public static String formatSize(Context context, long bytes, boolean shorter) {
        if (bytes < 0) {
            bytes = 0;
        }
        return shorter ? Formatter.formatShortFileSize(context, bytes) : Formatter.formatFileSize(context, bytes);
    }
}
