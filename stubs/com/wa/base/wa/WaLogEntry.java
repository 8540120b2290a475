package com.wa.base.wa;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the WA statistics SDK's record (the maker's SDK, on no registry): named values in
 * the order they were put.
 */
public class WaLogEntry {
    final Map<String, String> values = new LinkedHashMap<String, String>();

    public WaLogEntry put(String key, String value) {
        synchronized (values) {
            values.put(key, value == null ? "" : value);
        }
        return this;
    }

    public WaLogEntry add(String key, String value) {
        return put(key, value);
    }

    String format() {
        StringBuilder line = new StringBuilder();
        synchronized (values) {
            for (Map.Entry<String, String> value : values.entrySet()) {
                line.append('`').append(value.getKey()).append('=')
                        .append(value.getValue().replace('`', ' ').replace('\n', ' '));
            }
        }
        return line.toString();
    }
}
