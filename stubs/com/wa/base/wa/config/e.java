package com.wa.base.wa.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the WA statistics SDK's configuration registry (the maker's SDK, on no registry):
 * the configuration of each category by name.
 */
public final class e {
    private static final Map<String, b> configs = new HashMap<String, b>();

    private e() {
    }

    /** Forgets every category's configuration before the app sets them again. */
    public static void i() {
        synchronized (configs) {
            configs.clear();
        }
    }

    public static void put(String category, b config) {
        synchronized (configs) {
            configs.put(category, config);
        }
    }

    /** The category's configuration; null for a category the app did not configure. */
    public static b get(String category) {
        synchronized (configs) {
            return configs.get(category);
        }
    }
}
