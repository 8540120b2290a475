package com.lib.cache.config;

/**
 * Fixed settings of the image loader's pool and display.
 */
public final class ImageConfig {
    public static final int corePoolSize = 3;

    public static final int maxPoolSize = 5;

    /** Length of the cross-fade in milliseconds. */
    public static final int transitionDuration = 200;

    private ImageConfig() {
    }
}
