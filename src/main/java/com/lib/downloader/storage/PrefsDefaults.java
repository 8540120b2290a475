/*
 * Gives each implementing class one shared static map of default values for preference keys.
 */
package com.lib.downloader.storage;

import java.util.Map;

public interface PrefsDefaults {
    Map<String, Object> defaults = new DefaultPrefsMap();
}
