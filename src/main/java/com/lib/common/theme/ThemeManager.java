package com.lib.common.theme;

/**
 * The app's theme state. The app ships only its default theme, so isDefaultTheme stays true.
 */
public final class ThemeManager {
    private static final ThemeManager instance = new ThemeManager();

    public boolean isDefaultTheme = true;

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return instance;
    }
}
