package com.lib.common.theme.attr;

/**
 * A themed property of a view: what it styles and in which theme mode.
 */
public class ThemeAttr {
    public final ThemeAttrType type;

    public final int mode;

    public ThemeAttr(ThemeAttrType type, int mode) {
        this.type = type;
        this.mode = mode;
    }
}
