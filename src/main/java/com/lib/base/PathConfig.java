package com.lib.base;

import java.io.File;

/**
 * The app's own folder on external storage, relative to the storage root.
 */
public final class PathConfig {
    private static final String ROOT_PATH = File.separator + "examplestore";

    private PathConfig() {
    }

    public static String getRootPath() {
        return ROOT_PATH;
    }
}
