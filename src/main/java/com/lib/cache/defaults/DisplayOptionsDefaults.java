package com.lib.cache.defaults;

import com.lib.view.drawable.DisplayOptions;

/**
 * The options used when a caller gives none.
 */
public final class DisplayOptionsDefaults {
    private static final DisplayOptions DEFAULT = new DisplayOptions();

    private DisplayOptionsDefaults() {
    }

    public static DisplayOptions getDefault() {
        return DEFAULT;
    }
}
