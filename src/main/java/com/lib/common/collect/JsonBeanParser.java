package com.lib.common.collect;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Reads a bean from its JSON text.
 */
public final class JsonBeanParser {

    private JsonBeanParser() {
    }

    /**
     * The bean that json holds; null when json is empty or not such a bean's JSON.
     */
    public static <T> T parse(Class<T> type, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
