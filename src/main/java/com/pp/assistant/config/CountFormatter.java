package com.pp.assistant.config;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Counts as the screens show them: up to 9999 as they are, above in tens of thousands with one
 * decimal, e.g. 12345 as "1.2w".
 */
public final class CountFormatter {

    private static NumberFormat numberFormat = newFormat();

    public static synchronized String format(int count) {
        if (count < 10000) {
            return numberFormat.format(count);
        }
        return numberFormat.format(count / 10000.0) + "w";
    }

    /**
     * Takes the current locale again; called when the user's account, and with it the user's
     * settings, changed.
     */
    public static synchronized void update() {
        numberFormat = newFormat();
    }

    private static NumberFormat newFormat() {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(1);
        return format;
    }
}
