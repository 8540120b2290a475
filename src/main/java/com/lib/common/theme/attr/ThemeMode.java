package com.lib.common.theme.attr;

/**
 * Theme modes a theme attribute applies in.
 */
public final class ThemeMode {
    public static final int DEFAULT = 0;

    public static final int BLUE = 1;

    private ThemeMode() {
    }
}
