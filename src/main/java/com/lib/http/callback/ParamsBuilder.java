package com.lib.http.callback;

/**
 * A chained editor of stored values; save() commits the edits.
 */
public interface ParamsBuilder {

    ParamsBuilder putString(String key, String value);

    ParamsBuilder putInt(String key, int value);

    ParamsBuilder putLong(String key, long value);

    /**
     * Removes the key.
     */
    ParamsBuilder remove(String key);

    ParamsBuilder putBoolean(int key, boolean value);

    void save();
}
