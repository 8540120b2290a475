package com.lib.common.theme.attr;

/**
 * Which property of a view a theme attribute styles.
 */
public enum ThemeAttrType {
    CUSTOM, BG_COLOR, FONT_COLOR
}
